/*
 * Result message that reads a long user id after the base fields; its handle override does
 * nothing.
 */
package com.melderio.mihome.login.request;

import com.melderio.mihome.nio.PacketBuffer;
import com.melderio.mihome.nio.ResultMessage;

public class UserIdReply extends ResultMessage {

    private long userId;
    @Override
    public void readBody(PacketBuffer packet) {
        super.readBody(packet);
        userId = packet.readLong();
    }

    @Override
    public void handle() {
    }
}
