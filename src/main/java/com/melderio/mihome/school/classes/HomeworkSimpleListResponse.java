/*
 * Decodes a homework list in the same length-prefixed layout as the full list response, but
 * without the new-submission field. Each record becomes a ClassHomeworkBean. A zero result code
 * passes the message to HomeworkManager.onHomeworkAck.
 */
package com.melderio.mihome.school.classes;

import com.melderio.mihome.bean.ClassHomeworkBean;
import com.melderio.mihome.nio.PacketBuffer;
import com.melderio.mihome.nio.ResultMessage;
import com.melderio.mihome.school.command.HomeworkManager;

import java.util.ArrayList;

public class HomeworkSimpleListResponse extends ResultMessage {

    private int subCode;
    private ArrayList<ClassHomeworkBean> homeworks = new ArrayList<>();

    @Override
    public void readBody(PacketBuffer buffer) {
        super.readBody(buffer);
        // Clearing first keeps earlier decodes of this instance out of the list.
        homeworks.clear();
        int type = buffer.readInt();
        subCode = type;
        int size = buffer.readInt();
        for (int i = 0; i < size; i++) {
            ClassHomeworkBean item = new ClassHomeworkBean();
            int len = buffer.readInt();
            // Jumping to start + len afterwards skips any record bytes past the create time; with
            // start 24 and len 90 the next record starts at 114.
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
            homeworks.add(item);
            // continue right after this length-prefixed record
            buffer.setPosition(start + len);
        }
        // The logged size is the count from the header, not the number of records read.
        com.orhanobut.logger.Logger.d("Rsp msg | retcode=" + getCode() + " | errorinfo="
                + getMessage() + " subCode=" + type + " size=" + size);
    }

    @Override
    public void handle() {
        if (getCode() == 0){
            HomeworkManager.getInstance().onHomeworkAck(this);
        }
    }
}
