/*
 * Decodes a paged list of score rows and passes it to the sync singleton in handle. Each row
 * combines exam details with one student's result and class and grade statistics. The class id is
 * taken from the current class when the object is built and written onto every row. The later
 * database replace and delete match on that class id.
 */
package com.melderio.mihome.school.score.protocol;

import com.melderio.mihome.bean.ClassBean;
import com.melderio.mihome.bean.SchoolScoreBean;
import com.melderio.mihome.nio.PacketBuffer;
import com.melderio.mihome.nio.ResultMessage;
import com.melderio.mihome.school.CurrentClassHolder;
import com.melderio.mihome.school.score.sync.ScoreSync;
import com.melderio.mihome.school.score.sync.ScoreSyncManager;

import java.util.ArrayList;
import java.util.List;

public class ScoreListResponse extends ResultMessage {

    /**
     * The total as sent by the server; saveScoreList treats 0 as the signal to write the
     * accumulated rows to the database.
     */
    private int total;
    private long classId;

    private ScoreSync syncer;
    private List<SchoolScoreBean> scores;

    public ScoreListResponse() {
        syncer = ScoreSyncManager.getInstance();
        scores = new ArrayList<>();

        ClassBean currentClass = CurrentClassHolder.getInstance().findCurrentClass();
        if (currentClass != null) {
            classId = currentClass.getClassId();
        }
    }

    public int getTotal() {
        return total;
    }

    public List<SchoolScoreBean> getScores() {
        return scores;
    }

    @Override
    public void handle() {
        super.handle();
        syncer.saveScoreList(this);
    }

    @Override
    public void readBody(PacketBuffer buffer) {
        super.readBody(buffer);

        total = buffer.readInt();
        int count = buffer.readInt();

        for (int i = 0; i < count; i++) {
            SchoolScoreBean score = new SchoolScoreBean();
            // The record length, counted from the position just after this int.
            int len = buffer.readInt();
            int pos = buffer.getPosition();
            score.setExamId(buffer.readLong());
            score.setRid(buffer.readLong());
            score.setSubject(buffer.readString());
            score.setDate(buffer.readString());
            score.setGrade(buffer.readInt());
            score.setExamTotal(buffer.readInt());
            score.setType(buffer.readInt());
            score.setStuNo(buffer.readString());
            score.setName(buffer.readString());
            score.setScore(buffer.readFloat());
            score.setAveScore(buffer.readFloat());

            score.setMaxScore(buffer.readFloat());
            score.setMinScore(buffer.readFloat());
            score.setSort(buffer.readInt());
            score.setGradeAveScore(buffer.readFloat());
            score.setGradeSort(buffer.readInt());

            // Lines up on the next record even if this one carries more or fewer bytes than the
            // fields read above.
            buffer.setPosition(pos + len);

            score.setClaId(classId);
            scores.add(score);
        }
    }

}
