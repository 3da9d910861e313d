/*
 * Encodes a score query for one class, student and exam. The constructor fixes the message flag.
 * writeBody appends the four fields after the base body, in a fixed order that the receiver
 * decodes by.
 */
package com.melderio.mihome.school.score.protocol;

import com.melderio.mihome.nio.BaseMessage;
import com.melderio.mihome.nio.PacketBuffer;

public class ScoreQueryRequest extends BaseMessage {

    private long classId;
    private String stuId;
    private String stuName;
    private long examId;

    public ScoreQueryRequest(long classId, String stuId, String stuName, long examId) {
        this.classId = classId;
        this.stuId = stuId;
        this.stuName = stuName;
        this.examId = examId;
        setFlag(1210);
    }

    @Override
    public void writeBody(PacketBuffer buffer) {
        super.writeBody(buffer);
        buffer.writeLong(classId);
        buffer.writeString(stuId);
        buffer.writeString(stuName);
        buffer.writeLong(examId);
    }

}
