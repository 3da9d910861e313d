/*
 * Reads a single long user id after the result fields; getUserId boxes it, so it returns 0 rather
 * than null before any read.
 */
package com.melderio.mihome.vipcentre.message;

import com.melderio.mihome.nio.PacketBuffer;
import com.melderio.mihome.nio.ResultMessage;

public class VipUserIdResponse extends ResultMessage {
    private long userId;

    public VipUserIdResponse() {
        super();
    }

    public Long getUserId() {
        return userId;
    }

    @Override
    public void readBody(PacketBuffer packet) {
        super.readBody(packet);
        userId = packet.readLong();

    }
}
