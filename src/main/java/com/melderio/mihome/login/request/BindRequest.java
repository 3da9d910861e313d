/*
 * Request with flag 0x0071 that writes phone and then code after the base fields;
 * LoginManager.sendBind passes the code already encoded.
 */
package com.melderio.mihome.login.request;

import com.melderio.mihome.nio.BaseMessage;
import com.melderio.mihome.nio.PacketBuffer;

public class BindRequest extends BaseMessage {

    private String code;
    private String phone;

    public BindRequest() {
        super();
        setFlag(0x0071);
    }

    @Override
    public void writeBody(PacketBuffer packet) {
        super.writeBody(packet);
        // Phone is written before code, the reverse of the order the fields are declared in.
        packet.writeString(phone);
        packet.writeString(code);
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
