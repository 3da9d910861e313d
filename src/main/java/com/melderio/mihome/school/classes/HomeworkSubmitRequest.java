/*
 * Outgoing homework submission: the constructor stores class id, user id, homework id, submit id
 * and content, and sets the flag; writeBody emits them after the base fields.
 */
package com.melderio.mihome.school.classes;

import com.melderio.mihome.nio.BaseMessage;
import com.melderio.mihome.nio.PacketBuffer;

public class HomeworkSubmitRequest extends BaseMessage {

    private long classId;
    private long userId;
    private long homeworkId;
    private String content;
    private long submitId;

    public HomeworkSubmitRequest(long cid, long rid, long uid, long sid, String content) {
        super();
        this.classId = cid;
        // The arguments map as rid to userId, uid to homeworkId and sid to submitId.
        this.userId = rid;
        this.homeworkId = uid;
        this.submitId = sid;
        this.content = content;
        setFlag(0x45c);
    }

    @Override
    public void writeBody(PacketBuffer buffer) {
        super.writeBody(buffer);
        // The wire order is class id, content, userId, homeworkId, submitId.
        buffer.writeLong(classId);
        buffer.writeString(content);
        buffer.writeLong(userId);
        buffer.writeLong(homeworkId);
        buffer.writeLong(submitId);
    }
}
