/*
 * Decodes a paged list of exams from a packet and passes it to the score sync singleton for
 * storage. The constructor reads the current class id once, and readBody writes that id onto every
 * exam it decodes. The exams are therefore tagged with whichever class was current when this
 * response object was built. readBody has to fill the list before handle passes it to
 * saveExamList.
 */
package com.melderio.mihome.school.score.protocol;

import com.melderio.mihome.bean.ClassBean;
import com.melderio.mihome.bean.SchoolExamBean;
import com.melderio.mihome.nio.PacketBuffer;
import com.melderio.mihome.nio.ResultMessage;
import com.melderio.mihome.school.CurrentClassHolder;
import com.melderio.mihome.school.score.sync.ScoreSync;
import com.melderio.mihome.school.score.sync.ScoreSyncManager;

import java.util.ArrayList;
import java.util.List;

public class ExamListResponse extends ResultMessage {
    private int total;
    private ScoreSync syncer;
    private List<SchoolExamBean> exams;
    /**
     * Stays 0 when no current class exists at construction time.
     */
    private long classId;

    public ExamListResponse() {
        syncer = ScoreSyncManager.getInstance();
        exams = new ArrayList<>();
        ClassBean currentClass = CurrentClassHolder.getInstance().findCurrentClass();
        if (currentClass != null) {
            classId = currentClass.getClassId();
        }
    }

    public int getTotal() {
        return total;
    }

    public List<SchoolExamBean> getExams() {
        return exams;
    }

    @Override
    public void handle() {
        super.handle();
        syncer.saveExamList(this);
    }

    @Override
    public void readBody(PacketBuffer buffer) {
        super.readBody(buffer);
        total = buffer.readInt();
        int count = buffer.readInt();
        for (int i = 0; i < count; i++) {
            SchoolExamBean exam = new SchoolExamBean();
            int len = buffer.readInt();
            int pos = buffer.getPosition();
            exam.setExamId(buffer.readLong());
            exam.setSubject(buffer.readString());
            exam.setDate(buffer.readString());
            exam.setGrade(buffer.readInt());
            exam.setTotal(buffer.readInt());
            exam.setType(buffer.readInt());
            // Each record is length-prefixed. Jumping to pos + len skips any bytes after the known
            // fields: a len of 40 read at position 100 puts the next record at 140, however much
            // was read.
            buffer.setPosition(pos + len);

            exam.setClaId(classId);

            exams.add(exam);
        }
    }

}
