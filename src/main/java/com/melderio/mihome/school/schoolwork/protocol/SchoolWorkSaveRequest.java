/*
 * Encodes one work as a save request under flag 1232, writing class id, date, subject, student
 * number, name and work id in that fixed order.
 */
package com.melderio.mihome.school.schoolwork.protocol;

import com.melderio.mihome.bean.SchoolWorkBean;
import com.melderio.mihome.nio.BaseMessage;
import com.melderio.mihome.nio.PacketBuffer;

/**
 * 保存作业请求
 */
public class SchoolWorkSaveRequest extends BaseMessage {
    private SchoolWorkBean work;

    public SchoolWorkSaveRequest(SchoolWorkBean work) {
        this.work = work;
        setFlag(1232);
    }

    @Override
    public void writeBody(PacketBuffer buffer) {
        super.writeBody(buffer);
        // These writes define the wire layout, so their order and types must match what the peer
        // decodes.
        buffer.writeLong(work.getClassId());
        buffer.writeString(work.getDate());
        buffer.writeString(work.getSubject());
        buffer.writeString(work.getStuNo());
        buffer.writeString(work.getName());
        buffer.writeLong(work.getWorkId());
    }
}
