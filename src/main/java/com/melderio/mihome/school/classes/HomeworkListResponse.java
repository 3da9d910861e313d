/*
 * Decodes a homework list. After the base result fields come a sub code, a count and that many
 * length-prefixed records, each turned into a ClassHomeworkBean that includes a new-submission
 * counter. A zero result code forwards the message to HomeworkManager.onHomeworkListResponse,
 * which reads the list, sub code and class id through the getters.
 */
package com.melderio.mihome.school.classes;

import com.melderio.mihome.bean.ClassHomeworkBean;
import com.melderio.mihome.nio.PacketBuffer;
import com.melderio.mihome.nio.ResultMessage;
import com.melderio.mihome.school.command.HomeworkManager;

import java.util.ArrayList;

public class HomeworkListResponse extends ResultMessage {

    private int subCode;
    private ArrayList<ClassHomeworkBean> homeworks = new ArrayList<>();

    @Override
    public void readBody(PacketBuffer buffer) {
        super.readBody(buffer);
        // Clearing first keeps records from an earlier decode of this instance out of the list.
        homeworks.clear();
        int type = buffer.readInt();
        subCode = type;
        int size = buffer.readInt();
        for (int i = 0; i < size; i++) {
            ClassHomeworkBean item = new ClassHomeworkBean();
            int len = buffer.readInt();
            // Because the length is measured from here, any bytes past the fields read below are
            // skipped when the loop jumps to start + len; for example, start 16 with len 200
            // resumes at 216.
            int start = buffer.getPosition();
            item.setClassId(buffer.readLong());
            item.setRid(buffer.readLong());
            item.setType(buffer.readInt());
            item.setCourse(buffer.readString());
            item.setName(buffer.readString());
            item.setEndTime(buffer.readString());
            item.setContent(buffer.readString());
            item.setAttach(buffer.readString());
            item.setCreateTime(buffer.readString());
            // The new-submission count is the last field read from each record, and it is read as
            // an int.
            item.setNewSubmit(buffer.readInt());
            homeworks.add(item);
            // continue right after this length-prefixed record
            buffer.setPosition(start + len);
        }
        com.orhanobut.logger.Logger.d("Rsp msg | retcode=" + getCode() + " | errorinfo="
                + getMessage() + " subCode=" + type + " size=" + size);
    }

    @Override
    public void handle() {
        if (getCode() == 0){
            HomeworkManager.getInstance().onHomeworkListResponse(this);
        }
    }

    public ArrayList<ClassHomeworkBean> getHomeworks() {
        return homeworks;
    }

    public int getSubCode() {
        return subCode;
    }

    /**
     * Returns the class id of the first record, or 0 when the list is empty.
     */
    public long getClassId() {
        if (homeworks.size() > 0){
            return homeworks.get(0).getClassId();
        }
        return 0;
    }
}
