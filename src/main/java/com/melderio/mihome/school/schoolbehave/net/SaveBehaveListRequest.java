/*
 * Encodes a batch of behaviour records for one class and subject, sent under flag 1224. The header
 * is the class id, subject, status and record count. Each record then follows with an int length
 * that is written as 0 and filled in once the record's fields are in the buffer. Per-record data
 * leaves out class and subject because the header already carries them.
 */
package com.melderio.mihome.school.schoolbehave.net;

import com.melderio.mihome.bean.SchoolBehaveBean;
import com.melderio.mihome.nio.BaseMessage;
import com.melderio.mihome.nio.PacketBuffer;

import java.util.List;

/**
 * 此类用于发送需要保存的班级学生表现信息
 */

public class SaveBehaveListRequest extends BaseMessage {

    private long classId;
    private String subject;
    private int status;
    private List<SchoolBehaveBean> behaves;

    public SaveBehaveListRequest(long classId, String subject, int status, List<SchoolBehaveBean> behaves) {

        this.classId = classId;
        this.subject = subject;
        this.status = status;
        this.behaves = behaves;
        setFlag(1224);
    }

    @Override
    public void writeBody(PacketBuffer out) {
        super.writeBody(out);
        out.writeLong(classId);
        out.writeString(subject);

        out.writeInt(status);
        // The list must not be null, since its size is written before any record.
        out.writeInt(behaves.size());
        for (int i = 0; i < behaves.size(); i++) {
            SchoolBehaveBean behave = behaves.get(i);
            // 长度占位，写完记录后回填
            out.writeInt(0);
            // The buffer length after the placeholder is where this record's fields begin.
            int originLen = out.length();
            out.writeLong(behave.getBehaveId());
            out.writeString(behave.getDate());
            out.writeString(behave.getSno());
            out.writeString(behave.getName());
            out.writeInt(behave.getBehave());
            out.writeString(behave.getComment());
            out.writeString(behave.getAdvise());
            out.writeInt(behave.getIsRead());
            // Fills in the placeholder with the record's byte size; for example, with originLen
            // 100 and the buffer at 140 after the record, 40 is stored at offset 96.
            out.setIntAt(out.length() - originLen, originLen - 4);
        }
    }
}
