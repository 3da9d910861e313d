/*
 * Reply to an account-info update with no body beyond the base fields; handle lets
 * LoginManager.onProfileUpdated match its sequence against the pending request.
 */
package com.melderio.mihome.login.request;

import com.melderio.mihome.login.manager.LoginManager;
import com.melderio.mihome.nio.PacketBuffer;
import com.melderio.mihome.nio.ResultMessage;

public class ProfileUpdateReply extends ResultMessage {

    @Override
    public void handle() {
        LoginManager.getInstance().onProfileUpdated(this);
    }

    @Override
    public void readBody(PacketBuffer packet) {
        super.readBody(packet);
    }
}
