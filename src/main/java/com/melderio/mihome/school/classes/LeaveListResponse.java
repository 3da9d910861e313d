/*
 * Decodes a leave list. After the base result fields come a sub code, a count and length-prefixed
 * records, each parsed into a ClassLeaveBean. A zero result code forwards the message to
 * LeaveManager.onLeaveListResponse, which reads it through getLeaves and getSubCode.
 */
package com.melderio.mihome.school.classes;

import com.melderio.mihome.bean.ClassLeaveBean;
import com.melderio.mihome.nio.PacketBuffer;
import com.melderio.mihome.nio.ResultMessage;
import com.melderio.mihome.school.command.LeaveManager;

import java.util.ArrayList;

public class LeaveListResponse extends ResultMessage {

    private int subCode;
    private ArrayList<ClassLeaveBean> leaves = new ArrayList<>();

    @Override
    public void readBody(PacketBuffer buffer) {
        super.readBody(buffer);
        // Clearing first keeps leaves from an earlier decode of this instance out of the list.
        leaves.clear();
        int type = buffer.readInt();
        subCode = type;
        int size = buffer.readInt();
        for (int i = 0; i < size; i++) {
            ClassLeaveBean item = new ClassLeaveBean();
            int len = buffer.readInt();
            // The length is counted from this position, so start + len reaches the next record
            // even past any unread trailing bytes; start 12 with len 100 resumes at 112.
            int start = buffer.getPosition();
            item.setRid(buffer.readLong());
            item.setDid(buffer.readLong());
            item.setName(buffer.readString());
            item.setStartTime(buffer.readString());
            item.setEndTime(buffer.readString());
            item.setParentId(buffer.readLong());
            item.setParentRelation(buffer.readString());
            item.setReason(buffer.readString());
            item.setStatus(buffer.readInt());
            item.setCreateTime(buffer.readString());
            // Records carry no class id, so each leave takes it from the header time field.
            item.setCid(getTime());
            leaves.add(item);
            // continue right after this length-prefixed record
            buffer.setPosition(start + len);
        }
        com.orhanobut.logger.Logger.d("Rsp msg | retcode=" + getCode() + " | errorinfo="
                + getMessage() + " subCode=" + type + " size=" + size);
    }

    @Override
    public void handle() {
        if (getCode() == 0){
            LeaveManager.getInstance().onLeaveListResponse(this);
        }
    }

    public ArrayList<ClassLeaveBean> getLeaves() {
        return leaves;
    }

    public int getSubCode() {
        return subCode;
    }
}
