package com.melderio.mihome.school.classes;

import com.melderio.mihome.nio.BaseMessage;
import com.melderio.mihome.nio.PacketBuffer;
import com.melderio.mihome.school.command.LeaveManager;

/**
 * Carries a leave status change for one record in both directions. The layout is class id, rid,
 * then status, after the base fields. Once decoded, the message goes unconditionally to
 * LeaveManager.onLeaveRemoveNotice, which can read the status through getStatus.
 */
public class LeaveStatusResponse extends BaseMessage {

    private int status;
    private long rid;
    private long classId;

    public LeaveStatusResponse() {
        super();
    }

    @Override
    public void writeBody(PacketBuffer buffer) {
        super.writeBody(buffer);
        buffer.writeLong(classId);
        buffer.writeLong(rid);
        buffer.writeInt(status);
    }

    @Override
    public void readBody(PacketBuffer buffer) {
        // Decoding starts at the class id without super.readBody, in the same order that writeBody
        // uses.
        classId = buffer.readLong();
        rid = buffer.readLong();
        status = buffer.readInt();
        com.orhanobut.logger.Logger.d("Rsp msg | cid =" + classId + " rid=" + rid + " status=" + status);
    }

    @Override
    public void handle() {
        LeaveManager.getInstance().onLeaveRemoveNotice(this);
    }

    public int getStatus() {
        return status;
    }
}
