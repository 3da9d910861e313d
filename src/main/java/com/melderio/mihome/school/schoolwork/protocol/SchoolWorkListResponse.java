/*
 * Decodes one school-work list packet and passes it to SchoolWorkManager. The body is a status, a
 * count, then length-prefixed records. Each record becomes a SchoolWorkBean tagged with the
 * current class id, which is read once when the response object is built.
 */
package com.melderio.mihome.school.schoolwork.protocol;

import com.melderio.mihome.bean.ClassBean;
import com.melderio.mihome.bean.SchoolWorkBean;
import com.melderio.mihome.nio.PacketBuffer;
import com.melderio.mihome.nio.ResultMessage;
import com.melderio.mihome.school.CurrentClassHolder;
import com.melderio.mihome.school.schoolwork.manager.SchoolWorkManager;
import com.melderio.mihome.school.schoolwork.manager.SchoolWorkRepository;
import com.melderio.mihome.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取作业列表协议
 */
public class SchoolWorkListResponse extends ResultMessage {
    private int status;
    /**
     * Taken from CurrentClassHolder in the constructor and stays 0 when no class is current; every
     * decoded work gets this value because the record carries no class id.
     */
    private long classId;
    private SchoolWorkRepository manager;
    private List<SchoolWorkBean> works;

    public SchoolWorkListResponse() {
        manager = SchoolWorkManager.getInstance();
        works = new ArrayList<>();
        ClassBean currentClass = CurrentClassHolder.getInstance().findCurrentClass();
        if(currentClass != null) {
            classId = currentClass.getClassId();
        }
    }

    public int getStatus() {
        return status;
    }

    public List<SchoolWorkBean> getWorks() {
        return works;
    }

    @Override
    public void handle() {
        super.handle();
        // Passes the whole decoded response so the manager can merge it with earlier packets of
        // the same sequence.
        manager.handleListResponse(this);
    }

    @Override
    public void readBody(PacketBuffer buffer) {
        super.readBody(buffer);
        status = buffer.readInt();

        // A count of 0 or less yields an empty list, which a status of 0 turns into a delete in
        // the manager.
        int size = buffer.readInt();
        for (int i = 0; i < size; i++) {
            SchoolWorkBean work = new SchoolWorkBean();
            int pkLen = buffer.readInt();
            // Position just after the length prefix; the record ends pkLen bytes later.
            int offset = buffer.getPosition();
            work.setWorkId(buffer.readLong());
            work.setStuNo(buffer.readString());
            work.setName(buffer.readString());
            work.setBehave(buffer.readInt());
            work.setMark(buffer.readString());
            work.setSuggest(buffer.readString());
            work.setIsRead(buffer.readInt());
            String dateZero = buffer.readString();
            // The date text is parsed and reformatted through DateUtils so stored dates share one
            // format.
            String date = DateUtils.formatDate(DateUtils.parseDate(dateZero));
            work.setDate(date);
            work.setSubject(buffer.readString());
            // Jumps to the record end so any extra trailing fields are skipped; a record with
            // pkLen 120 starting at offset 40 leaves the buffer at 160 for the next record.
            buffer.setPosition(offset+pkLen);
            work.setClassId(classId);
            works.add(work);
        }
    }
}
