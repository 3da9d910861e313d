package com.melderio.stub;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the company server (test support, not part of the app): its own codec for the
 * app's frame, written from nio/BaseMessage and nio/PacketBuffer without using them, so tests
 * that go through it check the app's encoding independently.
 * Frame: 38-byte big-endian header (userId long, sessionId long, version byte, type byte,
 * sequence int, time long, flag int, length int = whole frame), body, trailer int 1870564764.
 * Strings are an int byte count then UTF-8; null and "" are a bare 0.
 */
public final class Frame {
    public static final int HEADER = 38;
    public static final int TRAILER = 1870564764;
    /** The app's readFrom drops frames longer than this. */
    public static final int APP_MAX = 10240;

    public long userId;
    public long sessionId;
    public byte version = 1;
    public byte type = 2;
    public int seq;
    public long time;
    public int flag;
    public byte[] body = new byte[0];

    /** Writes one part of a body; lambdas make replies and pushes one-liners. */
    public interface Body {
        void write(Out out) throws IOException;
    }

    public static Frame of(int flag, long userId, Body body) throws IOException {
        Frame f = new Frame();
        f.flag = flag;
        f.userId = userId;
        f.body = Out.bytes(body);
        return f;
    }

    /** Reads one whole frame; null at a clean end of stream. A bad length or trailer throws. */
    public static Frame read(DataInputStream in) throws IOException {
        byte[] head = new byte[HEADER];
        try {
            in.readFully(head);
        } catch (EOFException e) {
            return null;
        }
        ByteBuffer h = ByteBuffer.wrap(head);
        Frame f = new Frame();
        f.userId = h.getLong();
        f.sessionId = h.getLong();
        f.version = h.get();
        f.type = h.get();
        f.seq = h.getInt();
        f.time = h.getLong();
        f.flag = h.getInt();
        int length = h.getInt();
        if (length < HEADER + 4 || length > (1 << 20)) {
            throw new IOException("bad frame length " + length + " (flag " + f.flag + ")");
        }
        byte[] rest = new byte[length - HEADER];
        in.readFully(rest);
        int trailer = ByteBuffer.wrap(rest, rest.length - 4, 4).getInt();
        if (trailer != TRAILER) {
            throw new IOException("bad trailer " + trailer + " (flag " + f.flag + ")");
        }
        f.body = new byte[rest.length - 4];
        System.arraycopy(rest, 0, f.body, 0, f.body.length);
        return f;
    }

    public byte[] encode() {
        int length = HEADER + body.length + 4;
        ByteBuffer b = ByteBuffer.allocate(length);
        b.putLong(userId).putLong(sessionId).put(version).put(type).putInt(seq).putLong(time)
                .putInt(flag).putInt(length).put(body).putInt(TRAILER);
        return b.array();
    }

    /** A fresh reader over the body. */
    public In in() {
        return new In(body);
    }

    @Override
    public String toString() {
        return "Frame{flag=" + flag + ", seq=" + seq + ", userId=" + userId + ", sessionId=" + sessionId
                + ", body=" + body.length + "B}";
    }

    /** Body writer, big-endian as PacketBuffer writes. */
    public static final class Out {
        private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        private final DataOutputStream data = new DataOutputStream(bytes);

        public static byte[] bytes(Body body) throws IOException {
            Out out = new Out();
            if (body != null) {
                body.write(out);
            }
            return out.bytes.toByteArray();
        }

        public Out putInt(int v) throws IOException {
            data.writeInt(v);
            return this;
        }

        public Out putLong(long v) throws IOException {
            data.writeLong(v);
            return this;
        }

        public Out putString(String s) throws IOException {
            byte[] b = s == null ? new byte[0] : s.getBytes(StandardCharsets.UTF_8);
            data.writeInt(b.length);
            data.write(b);
            return this;
        }

        /** ResultMessage's leading pair: int code, string msg. */
        public Out result(int code, String msg) throws IOException {
            return putInt(code).putString(msg);
        }

        /** A list entry as the app reads it: int byte length, then the entry's fields. */
        public Out entry(Body fields) throws IOException {
            byte[] b = bytes(fields);
            data.writeInt(b.length);
            data.write(b);
            return this;
        }
    }

    /** Body reader, mirroring PacketBuffer's reads (a string of length 0 or > 10240 is ""). */
    public static final class In {
        private final ByteBuffer b;

        In(byte[] body) {
            b = ByteBuffer.wrap(body);
        }

        public int getInt() {
            return b.remaining() >= 4 ? b.getInt() : 0;
        }

        public long getLong() {
            return b.remaining() >= 8 ? b.getLong() : 0L;
        }

        public String getString() {
            int n = getInt();
            if (n <= 0 || n > APP_MAX || n > b.remaining()) {
                return "";
            }
            byte[] s = new byte[n];
            b.get(s);
            return new String(s, StandardCharsets.UTF_8);
        }
    }
}
