/*
 * Decodes one page of student behaviour records from a server reply and hands the whole response
 * to the repository when it is handled. The constructor reads the current class id once, and every
 * decoded record is stamped with it. The body is a continuation value, a record count, then
 * records that each start with their own byte length. The repository keeps collecting pages until
 * a page whose continuation value is zero arrives.
 */
package com.melderio.mihome.school.schoolbehave.net;

import com.melderio.mihome.bean.ClassBean;
import com.melderio.mihome.bean.SchoolBehaveBean;
import com.melderio.mihome.nio.PacketBuffer;
import com.melderio.mihome.nio.ResultMessage;
import com.melderio.mihome.school.CurrentClassHolder;
import com.melderio.mihome.school.schoolbehave.repo.SchoolBehaveRepo;
import com.melderio.mihome.school.schoolbehave.repo.SchoolBehaveRepoImpl;
import com.melderio.mihome.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务器返回的学生在校表现列表
 */

public class BehaveListResponse extends ResultMessage {

    private SchoolBehaveRepo repository;
    private List<SchoolBehaveBean> behaves = new ArrayList<>();
    /**
     * Continuation value read first from the body; zero marks the final page of a list.
     */
    private int flag6;
    private long classId;

    public BehaveListResponse() {
        this.repository = SchoolBehaveRepoImpl.getInstance();
        ClassBean currentClass = CurrentClassHolder.getInstance().findCurrentClass();
        if (null != currentClass) {
            // Stays 0 when no class is current, and records are then stamped with class 0.
            classId = currentClass.getClassId();
        }
    }

    /**
     * Returns flag6; the repository and the activity both treat zero as the last page.
     */
    public int getFlag4() {
        return flag6;
    }

    public List<SchoolBehaveBean> getBehaves() {
        return behaves;
    }

    @Override
    public void handle() {
        super.handle();
        repository.handleBehaveList(this);
    }


    @Override
    public void readBody(PacketBuffer in) {
        super.readBody(in);
        flag6 = in.readInt();

        int size = in.readInt();
        for (int i = 0; i < size; i++) {
            SchoolBehaveBean behave = new SchoolBehaveBean();
            // The length prefix plus originPos let the reader jump to the record's declared end,
            // so any fields after subject are skipped.
            int packetLen = in.readInt();
            int originPos = in.getPosition();
            behave.setBehaveId(in.readLong());
            behave.setSno(in.readString());
            behave.setName(in.readString());
            behave.setBehave(in.readInt());
            behave.setComment(in.readString());
            behave.setAdvise(in.readString());
            behave.setIsRead(in.readInt());
            String date = in.readString();
            // The full date text is turned into milliseconds and then reformatted into the short
            // form that is kept on the bean.
            long longDate = DateUtils.parseDate(date).getTime();
            String shortDate = DateUtils.formatDate(longDate);
            behave.setDate(shortDate);
            behave.setSubject(in.readString());
            // 跳到本条记录末尾
            in.setPosition(originPos + packetLen);
            behave.setClassId(classId);
            behaves.add(behave);
        }
    }
}
