/*
 * Decodes a list of class files. After the base result fields come a sub code, a record count and
 * that many length-prefixed records, each parsed into a ClassFileBean. A zero result code hands
 * the whole message to FileManager.onFileListResponse, which reads the list, the sub code and the
 * class id through the getters.
 */
package com.melderio.mihome.school.classes;

import com.melderio.mihome.bean.ClassFileBean;
import com.melderio.mihome.nio.PacketBuffer;
import com.melderio.mihome.nio.ResultMessage;
import com.melderio.mihome.school.command.FileManager;

import java.util.ArrayList;

public class ClassFileListResponse extends ResultMessage {

    private int subCode;
    private ArrayList<ClassFileBean> files = new ArrayList<>();

    @Override
    public void readBody(PacketBuffer buffer) {
        super.readBody(buffer);
        // Clearing first keeps records from an earlier decode of the same instance out of this
        // list.
        files.clear();
        int type = buffer.readInt();
        subCode = type;
        int size = buffer.readInt();
        for (int i = 0; i < size; i++) {
            ClassFileBean item = new ClassFileBean();
            int len = buffer.readInt();
            // start is the first byte after the length, so start + len is where the next record
            // begins even if this one holds trailing bytes not read here; with start 40 and len
            // 120 the next record begins at 160.
            int start = buffer.getPosition();
            item.setClassId(buffer.readLong());
            item.setRid(buffer.readLong());
            item.setCourse(buffer.readString());
            item.setName(buffer.readString());
            item.setFolder(buffer.readString());
            item.setContent(buffer.readString());
            item.setAttach(buffer.readString());
            item.setCreateTime(buffer.readString());
            files.add(item);
            // continue right after this length-prefixed record
            buffer.setPosition(start + len);
        }
        com.orhanobut.logger.Logger.d("Rsp msg | retcode=" + getCode() + " | errorinfo="
                + getMessage() + " subCode=" + type + " size=" + size);
    }

    @Override
    public void handle() {
        if (getCode() == 0){
            FileManager.getInstance().onFileListResponse(this);
        }
    }

    public ArrayList<ClassFileBean> getFiles() {
        return files;
    }

    public int getSubCode() {
        return subCode;
    }

    /**
     * Takes the class id from the first record and returns 0 for an empty list, so an empty reply
     * cannot name its class.
     */
    public long getClassId() {
        if (files.size() > 0){
            return files.get(0).getClassId();
        }
        return 0;
    }
}
