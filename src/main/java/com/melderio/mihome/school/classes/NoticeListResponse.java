/*
 * Decodes a notice list. After the base result fields come a sub code, a count and length-prefixed
 * records, each parsed into a ClassNoticeBean. A zero result code forwards the message to
 * ClassNoticeManager.handleNoticeList, which merges the batches and stores them once the sub code
 * reaches zero.
 */
package com.melderio.mihome.school.classes;

import com.melderio.mihome.bean.ClassNoticeBean;
import com.melderio.mihome.nio.PacketBuffer;
import com.melderio.mihome.nio.ResultMessage;
import com.melderio.mihome.school.command.ClassNoticeManager;

import java.util.ArrayList;

public class NoticeListResponse extends ResultMessage {

    private int subCode;
    private ArrayList<ClassNoticeBean> notices = new ArrayList<>();

    @Override
    public void readBody(PacketBuffer buffer) {
        super.readBody(buffer);
        // Clearing first keeps notices from an earlier decode of this instance out of the list.
        notices.clear();
        int type = buffer.readInt();
        subCode = type;
        int size = buffer.readInt();
        for (int i = 0; i < size; i++) {
            ClassNoticeBean item = new ClassNoticeBean();
            int len = buffer.readInt();
            // Measuring from here lets start + len skip any bytes past the date; start 32 with len
            // 80 resumes at 112.
            int start = buffer.getPosition();
            item.setClassId(buffer.readLong());
            item.setRid(buffer.readLong());
            item.setCourse(buffer.readString());
            item.setName(buffer.readString());
            item.setContent(buffer.readString());
            item.setAttach(buffer.readString());
            item.setDate(buffer.readString());
            notices.add(item);
            // continue right after this length-prefixed record
            buffer.setPosition(start + len);
        }
        com.orhanobut.logger.Logger.d("Rsp msg | retcode=" + getCode() + " | errorinfo="
                + getMessage() + " subCode=" + type + " size=" + size);
    }

    @Override
    public void handle() {
        if (getCode() == 0){
            ClassNoticeManager.getInstance().handleNoticeList(this);
        }
    }

    public ArrayList<ClassNoticeBean> getNotices() {
        return notices;
    }

    public int getSubCode() {
        return subCode;
    }

    /**
     * Returns the first notice's class id, or 0 for an empty list.
     */
    public long getClassId() {
        if (notices.size() > 0){
            return notices.get(0).getClassId();
        }
        return 0;
    }
}
