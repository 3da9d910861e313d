/*
 * Request with flag 0x0065 whose body holds account, code and an int type after the base fields;
 * LoginManager fills it through the setters before encoding.
 */
package com.melderio.mihome.login.request;

import com.melderio.mihome.nio.BaseMessage;
import com.melderio.mihome.nio.PacketBuffer;

public class AccountRequest extends BaseMessage {

    private String account;
    private String code;
    private int type;

    public AccountRequest() {
        super();
        setFlag(0x0065);
    }

    @Override
    public void writeBody(PacketBuffer packet) {
        // The write order fixes the body layout, and reordering these calls changes what is read
        // on the other end.
        super.writeBody(packet);
        packet.writeString(account);
        packet.writeString(code);
        packet.writeInt(type);
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setType(int type) {
        this.type = type;
    }
}
