/*
 * Reply that reads a long login user id and a token after the base result fields. Its handle
 * passes it to LoginManager.onAuthReply, which stores both only for accepted codes.
 */
package com.melderio.mihome.login.request;

import com.melderio.mihome.login.manager.LoginManager;
import com.melderio.mihome.nio.PacketBuffer;
import com.melderio.mihome.nio.ResultMessage;

public class AuthReply extends ResultMessage {

    private long loginUserId;
    private String token;

    public long getLoginUserId() {
        return loginUserId;
    }

    public String getToken() {
        return token;
    }

    @Override
    public void handle() {
        LoginManager.getInstance().onAuthReply(this);
    }

    @Override
    public void readBody(PacketBuffer packet) {
        super.readBody(packet);
        loginUserId = packet.readLong();
        token = packet.readString();
    }

}
