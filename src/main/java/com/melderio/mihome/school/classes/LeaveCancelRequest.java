/*
 * Leave removal acknowledgement. It decodes only the base result fields, logs them, and forwards
 * the message to LeaveManager.onLeaveRemoveAck when the code is zero.
 */
package com.melderio.mihome.school.classes;

import com.melderio.mihome.nio.PacketBuffer;
import com.melderio.mihome.nio.ResultMessage;
import com.melderio.mihome.school.command.LeaveManager;

public class LeaveCancelRequest extends ResultMessage {

    public LeaveCancelRequest() {
        super();
    }

    public LeaveCancelRequest(int sequence,long rid) {
        super();
        // For the outgoing form, the rid is carried in the header time field.
        setTime(rid);
        setFlag(0x3f9);
    }

    @Override
    public void writeBody(PacketBuffer buffer) {
        // The body consists only of the base fields.
        super.writeBody(buffer);
    }

    @Override
    public void readBody(PacketBuffer buffer) {
        super.readBody(buffer);
        com.orhanobut.logger.Logger.d("Rsp msg | retcode=" + getCode() + " | errorinfo=" + getMessage());
    }

    @Override
    public void handle() {
        if (getCode() == 0){
            LeaveManager.getInstance().onLeaveRemoveAck(this);
        }
    }
}
