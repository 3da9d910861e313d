/*
 * Login message that sets flag 550 when it is built and writes the account and then the password
 * as length-prefixed strings after the base body.
 */
package com.melderio.mihome.mine.protocol;

import com.melderio.mihome.nio.BaseMessage;
import com.melderio.mihome.nio.PacketBuffer;

public class LoginRequest extends BaseMessage {
    private String account;
    private String password;

    public LoginRequest(String account, String password) {
        super();
        this.account = account;
        this.password = password;
        setFlag(550);
    }

    @Override
    public void writeBody(PacketBuffer buffer) {
        // The base fields are written first, so the account and password follow them in the
        // packet.
        super.writeBody(buffer);

        buffer.writeString(account);
        buffer.writeString(password);
    }
}
