/*
 * Carries one homework item in both directions. writeBody sends a type followed by the homework
 * fields, and readBody rebuilds a ClassHomeworkBean from that same layout. Once decoded, handle
 * hands the message to HomeworkManager.onHomeworkDeleteNotice, which reads it through getHomework
 * and getType6.
 */
package com.melderio.mihome.school.classes;

import com.melderio.mihome.bean.ClassHomeworkBean;
import com.melderio.mihome.nio.BaseMessage;
import com.melderio.mihome.nio.PacketBuffer;
import com.melderio.mihome.school.command.HomeworkManager;

public class HomeworkSaveRequest extends BaseMessage {

    private int type;
    private ClassHomeworkBean homework;

    public HomeworkSaveRequest() {
        super();
    }

    @Override
    public void writeBody(PacketBuffer buffer) {
        super.writeBody(buffer);
        // The write order must match readBody: type, class id, rid, homework type, course, name,
        // end time, content, attach.
        buffer.writeInt(type);
        buffer.writeLong(homework.getClassId());
        buffer.writeLong(homework.getRid());
        buffer.writeInt(homework.getType());
        buffer.writeString(homework.getCourse());
        buffer.writeString(homework.getName());
        buffer.writeString(homework.getEndTime());
        buffer.writeString(homework.getContent());
        buffer.writeString(homework.getAttach());
    }

    @Override
    public void readBody(PacketBuffer buffer) {
        // Decoding starts directly at the type, without super.readBody.
        type = buffer.readInt();
        homework = new ClassHomeworkBean();
        homework.setClassId(buffer.readLong());
        homework.setRid(buffer.readLong());
        homework.setType(buffer.readInt());
        homework.setCourse(buffer.readString());
        homework.setName(buffer.readString());
        homework.setEndTime(buffer.readString());
        homework.setContent(buffer.readString());
        homework.setAttach(buffer.readString());
        // The debug line logs only the class id and rid of the decoded item.
        com.orhanobut.logger.Logger.d("Rsp msg | cid =" + homework.getClassId() + "rid=" + homework.getRid());
    }

    @Override
    public void handle() {
        // The message is forwarded unconditionally, because there is no result code in this class
        // to check.
        HomeworkManager.getInstance().onHomeworkDeleteNotice(this);
    }

    public ClassHomeworkBean getHomework() {
        return homework;
    }

    public int getType6() {
        return type;
    }
}
