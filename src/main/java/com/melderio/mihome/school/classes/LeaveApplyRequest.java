/*
 * Carries a leave application. The bean constructor sets the flag, and writeBody sends class id,
 * did, start and end times, parent id and reason after the base fields. readBody rebuilds a
 * ClassLeaveBean from the same layout, logs it, and stores it in this message, where nothing else
 * in this class reads it.
 */
package com.melderio.mihome.school.classes;

import com.melderio.mihome.bean.ClassLeaveBean;
import com.melderio.mihome.nio.BaseMessage;
import com.melderio.mihome.nio.PacketBuffer;

public class LeaveApplyRequest extends BaseMessage {

    private ClassLeaveBean leave;

    public LeaveApplyRequest() {
        super();
    }

    public LeaveApplyRequest(ClassLeaveBean leave) {
        super();
        this.leave = leave;
        // Unlike LeaveSubmitRequest, this constructor leaves the header time field unset.
        setFlag(0x42e);
    }

    @Override
    public void writeBody(PacketBuffer buffer) {
        super.writeBody(buffer);
        buffer.writeLong(leave.getCid());
        buffer.writeLong(leave.getDid());
        buffer.writeString(leave.getStartTime());
        buffer.writeString(leave.getEndTime());
        buffer.writeLong(leave.getParentId());
        buffer.writeString(leave.getReason());
    }

    @Override
    public void readBody(PacketBuffer buffer) {
        // Decoding starts at the class id without super.readBody, and follows the same field order
        // as writeBody.
        leave = new ClassLeaveBean();
        leave.setCid(buffer.readLong());
        leave.setDid(buffer.readLong());
        leave.setStartTime(buffer.readString());
        leave.setEndTime(buffer.readString());
        leave.setParentId(buffer.readLong());
        leave.setReason(buffer.readString());
        // The logged uid comes from the header, not from the decoded bean.
        com.orhanobut.logger.Logger.d("Rsp msg | cid =" + leave.getCid() + " uid=" + getUserId());
    }

    @Override
    public void handle() {

    }
}
