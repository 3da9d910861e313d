/*
 * Encodes a batch of works for submission under flag 1234. It writes a shared class id, subject
 * and type15, then a count, then one length-prefixed record per work.
 */
package com.melderio.mihome.school.schoolwork.protocol;

import com.melderio.mihome.bean.SchoolWorkBean;
import com.melderio.mihome.nio.BaseMessage;
import com.melderio.mihome.nio.PacketBuffer;

import java.util.List;

/**
 * 作业提交请求
 */
public class SchoolWorkSubmitRequest extends BaseMessage {
    private long classId;
    private String subject;
    private int type15;
    private List<SchoolWorkBean> works;

    public SchoolWorkSubmitRequest(long classId, String subject, int type15, List<SchoolWorkBean> works) {
        this.classId = classId;
        this.subject = subject;
        this.type15 = type15;
        this.works = works;
        setFlag(1234);
    }

    @Override
    public void writeBody(PacketBuffer buffer) {
        super.writeBody(buffer);
        buffer.writeLong(classId);
        buffer.writeString(subject);
        buffer.writeInt(type15);
        // works must not be null; an empty list writes a count of 0 and no records.
        buffer.writeInt(works.size());
        for (int i = 0; i < works.size(); i++) {
            SchoolWorkBean work = works.get(i);
            // Placeholder for the record length, patched once the record has been written.
            buffer.writeInt(0);
            int position = buffer.length();
            buffer.writeLong(work.getWorkId());
            buffer.writeString(work.getDate());
            buffer.writeString(work.getStuNo());
            buffer.writeString(work.getName());
            buffer.writeInt(work.getBehave());
            buffer.writeString(work.getMark());
            buffer.writeString(work.getSuggest());
            buffer.writeInt(work.getIsRead());
            // Back-fills the length: if the buffer held 50 bytes before the placeholder, position
            // is 54, and if the record ends at 130, the value 76 is written at offset 50.
            buffer.setIntAt(buffer.length() - position, position - 4);
        }
    }
}
