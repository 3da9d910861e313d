package com.melderio.mihome.school.classes;

import com.melderio.mihome.bean.ClassLeaveBean;
import com.melderio.mihome.nio.BaseMessage;
import com.melderio.mihome.nio.PacketBuffer;

/**
 * Outgoing leave submission: the constructor copies the bean's class id into the header time field
 * and sets the flag. writeBody sends class id, did, status, start time and rid after the base
 * fields.
 */
public class LeaveSubmitRequest extends BaseMessage {

    private ClassLeaveBean leave;

    public LeaveSubmitRequest() {
        super();
    }

    public LeaveSubmitRequest(ClassLeaveBean leave) {
        super();
        this.leave = leave;
        setTime(leave.getCid());
        setFlag(0x430);
    }

    @Override
    public void writeBody(PacketBuffer buffer) {
        super.writeBody(buffer);
        buffer.writeLong(leave.getCid());
        buffer.writeLong(leave.getDid());
        // Only status, start time and rid are sent from the bean beyond the two ids; the end time
        // and reason are not part of this body.
        buffer.writeInt(leave.getStatus());
        buffer.writeString(leave.getStartTime());
        buffer.writeLong(leave.getRid());
    }
}
