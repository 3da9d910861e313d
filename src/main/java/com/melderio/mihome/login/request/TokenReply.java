/*
 * Result message that reads one token string after the base result fields and returns it from
 * getToken; it does not override handle.
 */
package com.melderio.mihome.login.request;

import com.melderio.mihome.nio.PacketBuffer;
import com.melderio.mihome.nio.ResultMessage;

public class TokenReply extends ResultMessage {

    private String token;

    @Override
    public void readBody(PacketBuffer packet) {
        super.readBody(packet);
        token = packet.readString();
    }

    public String getToken() {
        return token;
    }
}
