/*
 * Profile edit request with flag 0x0067. Its body is an int protocol version fixed at 2, followed
 * by the name, phone, email, remark and avatar strings.
 */
package com.melderio.mihome.login.request;

import com.melderio.mihome.nio.BaseMessage;
import com.melderio.mihome.nio.PacketBuffer;

public class ModifyProfileRequest extends BaseMessage {

    private String name;
    private String phone;
    private String email;
    private String remark;
    private String avatar;
    private int protocolVersion = 2;

    public ModifyProfileRequest() {
        super();
        setFlag(0x0067);
    }

    @Override
    public void writeBody(PacketBuffer packet) {
        super.writeBody(packet);

        // The version goes first and the five strings follow in this fixed order, which sets the
        // body layout.
        packet.writeInt(protocolVersion);
        packet.writeString(name);
        packet.writeString(phone);
        packet.writeString(email);
        packet.writeString(remark);
        packet.writeString(avatar);
    }

    /**
     * LoginManager.sendModifyProfile passes its remark argument in here, so that text travels in
     * the email slot.
     */
    public void setEmail(String email) {
        this.email = email;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
