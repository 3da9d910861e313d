package com.melderio.mihome.school.classes;

import com.melderio.mihome.nio.BaseMessage;
import com.melderio.mihome.nio.PacketBuffer;

/**
 * No constructor sets the fields, so unless set elsewhere both are written as 0.
 */
public class ClassIdentityRequest extends BaseMessage {

    private long classId;
    private long rid;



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
