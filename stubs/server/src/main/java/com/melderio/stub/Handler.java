package com.melderio.stub;

import java.io.IOException;

/**
 * Stand-in for the company server (test support): answers one request flag. Area files
 * (AccountCommands, DeviceCommands, ...) register handlers with {@link StubServer#on}.
 */
public interface Handler {

    void handle(Call call) throws IOException;

    /** One received request and the means to answer it on the same connection. */
    final class Call {
        public final StubServer server;
        public final Store store;
        public final Frame request;
        /** Reader over the request body, positioned at its first field. */
        public final Frame.In in;
        final StubServer.Conn conn;

        Call(StubServer server, StubServer.Conn conn, Frame request) {
            this.server = server;
            this.store = server.store;
            this.conn = conn;
            this.request = request;
            this.in = request.in();
        }

        /** The requester's user id, from the header. */
        public long userId() {
            return request.userId;
        }

        /**
         * Replies with flag + 1 and the request's sequence, userId and sessionId; the body starts
         * with ResultMessage's code and msg, then {@code rest}.
         */
        public void reply(int code, String msg, Frame.Body rest) throws IOException {
            replyAs(request.userId, code, msg, rest);
        }

        /** As reply, with another header userId (device replies carry the device id there). */
        public void replyAs(long headerUserId, int code, String msg, Frame.Body rest) throws IOException {
            replyAs(headerUserId, request.sessionId, code, msg, rest);
        }

        /** As reply, with both header ids given. */
        public void replyAs(long headerUserId, long sessionId, int code, String msg, Frame.Body rest)
                throws IOException {
            Frame f = Frame.of(request.flag + 1, headerUserId, o -> {
                o.result(code, msg);
                if (rest != null) {
                    rest.write(o);
                }
            });
            f.sessionId = sessionId;
            f.seq = request.seq;
            f.time = request.time;
            send(f);
        }

        /** Sends any frame on this connection as it is. */
        public void send(Frame f) throws IOException {
            conn.write(f);
        }

        /** Ties this connection to a logged-in user, so pushes to that user reach it. */
        public void bind(long userId) {
            conn.userId = userId;
        }
    }
}
