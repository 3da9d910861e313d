/*
 * Decodes the submissions made for a homework. After the base result fields come a sub code, a
 * count and length-prefixed records, each parsed into a HomeworkSubmitBean. A zero result code
 * forwards the message to HomeworkManager.onHomeworkSubmitResponse, which reads the list and its
 * class and homework ids through the getters.
 */
package com.melderio.mihome.school.classes;

import com.melderio.mihome.bean.HomeworkSubmitBean;
import com.melderio.mihome.nio.PacketBuffer;
import com.melderio.mihome.nio.ResultMessage;
import com.melderio.mihome.school.command.HomeworkManager;

import java.util.ArrayList;

public class HomeworkSubmitListResponse extends ResultMessage {

    private int subCode;
    private ArrayList<HomeworkSubmitBean> submits = new ArrayList<>();

    @Override
    public void readBody(PacketBuffer buffer) {
        super.readBody(buffer);
        // Clearing first keeps submissions from an earlier decode out of the list.
        submits.clear();
        int type = buffer.readInt();
        subCode = type;
        int size = buffer.readInt();
        for (int i = 0; i < size; i++) {
            HomeworkSubmitBean item = new HomeworkSubmitBean();
            int len = buffer.readInt();
            // The length is counted from here, so start + len lands on the next record even if
            // trailing bytes remain; start 8 with len 150 resumes at 158.
            int start = buffer.getPosition();
            item.setClassId(buffer.readLong());
            item.setRid(buffer.readLong());
            item.setDid(buffer.readLong());
            item.setName(buffer.readString());
            item.setContent(buffer.readString());
            item.setAttach(buffer.readString());
            item.setSubTime(buffer.readString());
            item.setResult(buffer.readInt());
            // The homework id is the last field of each record.
            item.setHwid(buffer.readLong());
            submits.add(item);
            // continue right after this length-prefixed record
            buffer.setPosition(start + len);
        }
        com.orhanobut.logger.Logger.d("Rsp msg | retcode=" + getCode() + " | errorinfo="
                + getMessage() + " subCode=" + type + " size=" + size);
    }

    @Override
    public void handle() {
        if (getCode() == 0){
            HomeworkManager.getInstance().onHomeworkSubmitResponse(this);
        }
    }

    public ArrayList<HomeworkSubmitBean> getSubmits() {
        return submits;
    }

    public int getSubCode() {
        return subCode;
    }

    /**
     * Returns the first submission's class id, or 0 for an empty list.
     */
    public long getClassId() {
        if (submits.size() > 0){
            return submits.get(0).getClassId();
        }
        return 0;
    }

    /**
     * Returns the first submission's homework id, or 0 when there are no submissions.
     */
    public long getHwId() {
        if (submits.size() > 0){
            return submits.get(0).getHwid();
        }
        return 0;
    }
}
