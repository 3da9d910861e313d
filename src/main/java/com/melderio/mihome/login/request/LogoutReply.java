/*
 * Reply whose handle clears login state through LoginManager.onLogout; its readBody reads nothing,
 * not even the base result fields.
 */
package com.melderio.mihome.login.request;

import com.melderio.mihome.login.manager.LoginManager;
import com.melderio.mihome.nio.PacketBuffer;
import com.melderio.mihome.nio.ResultMessage;

public class LogoutReply extends ResultMessage {

    @Override
    public void handle() {
        LoginManager.getInstance().onLogout(this);
    }

    @Override
    public void readBody(PacketBuffer packet) {
    }
}
