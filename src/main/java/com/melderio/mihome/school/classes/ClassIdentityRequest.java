package com.melderio.mihome.school.classes;

import com.melderio.mihome.nio.BaseMessage;
import com.melderio.mihome.nio.PacketBuffer;

/**
 * Names one record (rid) of a class; sent as 1074 to withdraw a leave request, answered by 1075.
 */
public class ClassIdentityRequest extends BaseMessage {

    private long classId;
    private long rid;

    public ClassIdentityRequest(long cid, long rid) {
        classId = cid;
        this.rid = rid;
        setFlag(1074);
    }


    @Override
    public void writeBody(PacketBuffer buffer) {
        super.writeBody(buffer);
        buffer.writeLong(classId);
        buffer.writeLong(rid);
    }

    public long getClassId() {
        return classId;
    }

    public long getRid() {
        return rid;
    }
}
