/*
 * Growable byte buffer for encoding and decoding messages, backed by a list of boxed bytes and one
 * read cursor. Writes always append to the end and ignore the cursor. Reads start at the cursor
 * and advance it, so one instance can be filled and then read back after setPosition(0). Ints and
 * longs use the byte order fixed by bigEndian, and strings are a four-byte length followed by
 * UTF-8 bytes. Reads past the end return 0 or an empty string instead of throwing.
 */
package com.melderio.mihome.nio;

import com.orhanobut.logger.Logger;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public class PacketBuffer {
    /**
     * Set once when the class loads. defaultEndian returns true, so every multi-byte value is
     * written and read most significant byte first.
     */
    public static final boolean bigEndian = defaultEndian();
    private ArrayList<Byte> data;
    /**
     * Index of the next byte to read; only the read methods, setPosition and clear change it.
     */
    private int position;

    public PacketBuffer() {
        position = 0;
        data = new ArrayList<>();
    }

    /**
     * Copies the first length bytes by absolute index, so the source ByteBuffer's own position is
     * not moved.
     */
    public PacketBuffer(ByteBuffer buffer, int length) {
        data = new ArrayList<>(length);

        for (int i = 0; i < length; i++) {
            data.add(buffer.get(i));
        }

        position = 0;
    }

    /**
     * If the list holds exactly length bytes it is kept as is, not copied, so later changes made
     * through either reference show up in both.
     */
    public PacketBuffer(ArrayList<Byte> list, int length) {
        position = 0;
        if (list.size() < length) {
            throw new IndexOutOfBoundsException("ArrayList size (" + list.size() + ") is less than " + length);
        }

        if (list.size() == length) {
            data = list;
        } else {
            data = new ArrayList<>(length);
            for (int i = 0; i < length; i++) {
                data.add(list.get(i));
            }
        }

        position = 0;
    }

    public PacketBuffer(byte[] buffer, int length) {
        position = 0;
        if (buffer.length < length) {
            throw new IndexOutOfBoundsException("buffer length (" + buffer.length + ") is less than " + length);
        }

        data = new ArrayList<>(length);
        for (int i = 0; i < length; i++) {
            data.add(buffer[i]);
        }

        position = 0;
    }

    public PacketBuffer(byte[] buffer) {
        this(buffer, buffer.length);
    }

    public void setPosition(int pos) {
        position = pos;
    }
    public void clear() {
        data.clear();
        position =0;
    }
    public int getPosition() {
        return position;
    }

    public int size() {
        return data.size();
    }

    /**
     * With no byte left it returns 0 and leaves the cursor in place, so a real zero byte and an
     * exhausted buffer look the same to the caller.
     */
    public byte readByte() {
        if (position + 1 > data.size()) {
            return 0;
        }

        byte value = data.get(position);
        position++;
        return value;
    }

    /**
     * Reads an int at an absolute index and then restores the cursor; if fewer than four bytes
     * remain there, it returns 0.
     */
    public int peekInt(int pos) {
        int currentPos = position;
        position = pos;
        int value = readInt();
        position = currentPos;

        return value;
    }

    public int readInt() {
        if (position + 4 > data.size()) {
            return 0;
        }

        int value = 0;
        byte[] bs = new byte[4];
        for (int i = 0; i < bs.length; i++) {
            bs[i] = data.get(position + i);
        }

        // Each byte is masked with 0xFF to stop sign extension. In big-endian order the bytes 00
        // 00 02 26 give (0x02 << 8) | 0x26 = 550.
        if (bigEndian) {
            value |= ((int) (bs[0] & 0xFF) << 24)
                    | ((int) (bs[1] & 0xFF) << 16)
                    | ((int) (bs[2] & 0xFF) << 8)
                    | ((int) (bs[3] & 0xFF) << 0);
        } else {
            value |= ((int) (bs[3] & 0xFF) << 24)
                    | ((int) (bs[2] & 0xFF) << 16)
                    | ((int) (bs[1] & 0xFF) << 8)
                    | ((int) (bs[0] & 0xFF) << 0);
        }

        position = position + 4;
        return value;
    }

    public float readFloat() {
        return Float.intBitsToFloat(readInt());
    }

    public long readLong() {
        // Same layout as readInt but over eight bytes; with fewer than eight left it returns 0
        // without moving the cursor.
        if (position + 8 > data.size()) {
            return 0;
        }
        long value = 0;
        byte[] bs = new byte[8];
        for (int i = 0; i < bs.length; i++) {
            bs[i] = data.get(position + i);
        }

        if (bigEndian) {
            value |= ((long) (bs[0] & 0xFF) << 56)
                    | ((long) (bs[1] & 0xFF) << 48)
                    | ((long) (bs[2] & 0xFF) << 40)
                    | ((long) (bs[3] & 0xFF) << 32)
                    | ((long) (bs[4] & 0xFF) << 24)
                    | ((long) (bs[5] & 0xFF) << 16)
                    | ((long) (bs[6] & 0xFF) << 8)
                    | ((long) (bs[7] & 0xFF) << 0);
        } else {
            value |= ((long) (bs[7] & 0xFF) << 56)
                    | ((long) (bs[6] & 0xFF) << 48)
                    | ((long) (bs[5] & 0xFF) << 40)
                    | ((long) (bs[4] & 0xFF) << 32)
                    | ((long) (bs[3] & 0xFF) << 24)
                    | ((long) (bs[2] & 0xFF) << 16)
                    | ((long) (bs[1] & 0xFF) << 8)
                    | ((long) (bs[0] & 0xFF) << 0);
        }

        position = position + 8;
        return value;
    }

    public String readString() {
        int length = readInt();
        // A length of zero or less, or above 10240, logs the whole buffer and yields an empty
        // string. The length prefix has already been read, so the cursor stays just past it.
        if (length <= 0 || length > 10 * 1024) {
            Logger.i("BufferStream= " + data.toString());
            return "";
        }

        String str = "";
        // If the declared length runs past the end, data.get throws before the cursor moves, and
        // the empty string is returned.
        try {
            byte[] bs = new byte[length];
            for (int i = 0; i < bs.length; i++) {
                bs[i] = data.get(position + i);
            }
            position = position + length;
            str = new String(bs, "UTF-8");
        } catch (Exception e) {
        }

        return str;
    }

    public void writeByte(byte value) {
        data.add(value);
    }

    /**
     * Appends four bytes; for example, 550 in big-endian order becomes 00 00 02 26.
     */
    public void writeInt(int v) {
        if (bigEndian) {
            data.add((byte) ((v >> 24) & 0xff));
            data.add((byte) ((v >> 16) & 0xff));
            data.add((byte) ((v >> 8) & 0xff));
            data.add((byte) ((v >> 0) & 0xff));
        } else {
            data.add((byte) ((v >> 0) & 0xff));
            data.add((byte) ((v >> 8) & 0xff));
            data.add((byte) ((v >> 16) & 0xff));
            data.add((byte) ((v >> 24) & 0xff));
        }
    }

    /**
     * Overwrites four existing bytes starting at pos, in the current byte order, without changing
     * the size; pos + 3 must be below size().
     */
    public void setIntAt(int v, int pos) {
        if (bigEndian) {
            data.set(pos, (byte) ((v >> 24) & 0xff));
            data.set(pos + 1, (byte) ((v >> 16) & 0xff));
            data.set(pos + 2, (byte) ((v >> 8) & 0xff));
            data.set(pos + 3, (byte) ((v >> 0) & 0xff));
        } else {
            data.set(pos, (byte) ((v >> 0) & 0xff));
            data.set(pos + 1, (byte) ((v >> 8) & 0xff));
            data.set(pos + 2, (byte) ((v >> 16) & 0xff));
            data.set(pos + 3, (byte) ((v >> 24) & 0xff));
        }
    }

    public void writeLong(long v) {
        if (bigEndian) {
            data.add((byte) ((v >> 56) & 0xff));
            data.add((byte) ((v >> 48) & 0xff));
            data.add((byte) ((v >> 40) & 0xff));
            data.add((byte) ((v >> 32) & 0xff));
            data.add((byte) ((v >> 24) & 0xff));
            data.add((byte) ((v >> 16) & 0xff));
            data.add((byte) ((v >> 8) & 0xff));
            data.add((byte) ((v >> 0) & 0xff));
        } else {
            data.add((byte) ((v >> 0) & 0xff));
            data.add((byte) ((v >> 8) & 0xff));
            data.add((byte) ((v >> 16) & 0xff));
            data.add((byte) ((v >> 24) & 0xff));
            data.add((byte) ((v >> 32) & 0xff));
            data.add((byte) ((v >> 40) & 0xff));
            data.add((byte) ((v >> 48) & 0xff));
            data.add((byte) ((v >> 56) & 0xff));
        }
    }

    /**
     * Null is written as length 0, which readString turns back into "", so null and "" look the
     * same after a round trip. The length counts UTF-8 bytes: "é" is written with length 2.
     */
    public void writeString(String str) {
        if (str == null) {
            writeInt(0);
            return;
        }

        try {
            byte[] bytes = str.getBytes("UTF-8");
            writeInt(bytes.length);
            for (int i = 0; i < bytes.length; i++) {
                data.add(bytes[i]);
            }
        } catch (Exception e) {

        }
    }

    public void writeBytes(byte[] bytes) {
        for (int i = 0; i < bytes.length; i++) {
            data.add(bytes[i]);
        }
    }

    public byte[] toByteArray() {
        byte[] bArray = new byte[data.size()];
        for (int i = 0; i < bArray.length; i++) {
            bArray[i] = data.get(i);
        }
        return bArray;
    }

    public int length() {
        return data.size();
    }

    private static boolean defaultEndian() {
        return true;
    }

    /**
     * Writes each byte as two uppercase hex digits and a space. For 0xA5, the high nibble 10
     * becomes 65 + 0 = 'A' and the low nibble 5 becomes 48 + 5 = '5', giving "A5 ".
     */
    public String toHexString() {
        StringBuilder hexString = new StringBuilder();

        for (int i = 0; i < data.size(); i++) {
            byte b = data.get(i);
            int high = (b >> 4) & 0xf;
            int low = b & 0xf;

            if (high > 9) {
                high += 65;
                high -= 10;
            } else {
                high += 48;
            }
            hexString.append((char)high);

            if (low > 9) {
                low += 65;
                low -= 10;
            } else {
                low += 48;
            }
            hexString.append((char)low);
            hexString.append(" ");
        }

        return hexString.toString();
    }
}
