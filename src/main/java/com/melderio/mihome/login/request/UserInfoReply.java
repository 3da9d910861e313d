/*
 * Reply with a user's phone, name, picture URL and alias. Its handle passes it to
 * LoginManager.onUserInfo, which stores a contact row and, when the user id equals the session id,
 * also stores the user row.
 */
package com.melderio.mihome.login.request;

import com.melderio.mihome.login.manager.LoginManager;
import com.melderio.mihome.nio.PacketBuffer;
import com.melderio.mihome.nio.ResultMessage;

public class UserInfoReply extends ResultMessage {

    private String phone;
    private String name;
    private String picUrl;
    private String alias;
    public String getPhone() {
        return phone;
    }
    public String getName() {
        return name;
    }
    public String getPicUrl() {
        return picUrl;
    }
    public String getAlias() {
        return alias;
    }


    @Override
    public void readBody(PacketBuffer packet) {
        super.readBody(packet);
        // On a nonzero result code the four strings are not read and stay null.
        if (getCode() != 0) {
            return;
        }
        phone = packet.readString();
        name = packet.readString();
        picUrl = packet.readString();
        alias = packet.readString();
    }

    @Override
    public void handle() {
        LoginManager.getInstance().onUserInfo(this);
    }
}
