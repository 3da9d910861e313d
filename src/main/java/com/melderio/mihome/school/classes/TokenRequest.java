/*
 * Outgoing token message that sends a user id, a token string and a time value after the base
 * fields, in the same layout as NoticeQueryRequest but with its own flag.
 */
package com.melderio.mihome.school.classes;

import com.melderio.mihome.nio.BaseMessage;
import com.melderio.mihome.nio.PacketBuffer;

public class TokenRequest extends BaseMessage {

    private long userId;
    private long time;
    private String token;

    public TokenRequest(long cid, long time, String token) {
        super();
        // The cid argument is stored as userId and written first.
        userId = cid;
        this.time = time;
        this.token = token;
        setFlag(0x476);
    }

    @Override
    public void writeBody(PacketBuffer buffer) {
        super.writeBody(buffer);
        buffer.writeLong(userId);
        buffer.writeString(token);
        buffer.writeLong(time);
    }
}
