/*
 * Result-only message that logs its code and reason and calls LeaveManager.onLeaveAck when the
 * code is zero.
 */
package com.melderio.mihome.school.classes;

import com.melderio.mihome.nio.PacketBuffer;
import com.melderio.mihome.nio.ResultMessage;
import com.melderio.mihome.school.command.LeaveManager;

public class LeaveDeleteResponse extends ResultMessage {

    @Override
    public void readBody(PacketBuffer buffer) {
        super.readBody(buffer);
        com.orhanobut.logger.Logger.d("Rsp msg | retcode=" + getCode() + " | errorinfo=" + getMessage());
    }

    @Override
    public void handle() {
        if (getCode() == 0){
            LeaveManager.getInstance().onLeaveAck(this);
        }
    }
}
