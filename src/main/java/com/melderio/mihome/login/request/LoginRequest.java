/*
 * Login request with flag 0x0069: an int version fixed at 2, then account, password and an extra
 * string that is always empty.
 */
package com.melderio.mihome.login.request;

import com.melderio.mihome.nio.BaseMessage;
import com.melderio.mihome.nio.PacketBuffer;

public class LoginRequest extends BaseMessage {

    private String account;
    private int version = 2;
    private String password;
    private String extra;

    /**
     * Takes account first; LoginManager.sendLogin reorders its own password-first arguments to
     * match.
     */
    public LoginRequest(String account, String password) {
        super();
        this.account = account;
        this.password = password;
        extra = "";
        setFlag(0x0069);
    }

    @Override
    public void writeBody(PacketBuffer packet) {
        super.writeBody(packet);
        packet.writeInt(version);
        packet.writeString(account);
        packet.writeString(password);
        packet.writeString(extra);
    }

}
