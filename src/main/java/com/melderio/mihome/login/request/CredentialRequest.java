/*
 * Request with flag 0x006f that writes username and then password; both arrive already encoded
 * from LoginManager.sendCredentials and are written as given.
 */
package com.melderio.mihome.login.request;

import com.melderio.mihome.nio.BaseMessage;
import com.melderio.mihome.nio.PacketBuffer;

public class CredentialRequest extends BaseMessage {

    private String username;
    private String password;

    public CredentialRequest(String username, String password) {
        super();
        this.username = username;
        this.password = password;
        setFlag(0x006f);
    }

    @Override
    public void writeBody(PacketBuffer packet) {
        super.writeBody(packet);
        packet.writeString(username);
        packet.writeString(password);
    }
}
