package com.melderio.mihome.school;

import android.view.View;
import android.widget.ListView;

import com.melderio.mihome.R;
import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.bean.SchoolBehaveBean;
import com.melderio.mihome.bean.SchoolScoreBean;
import com.melderio.mihome.bean.SchoolWorkBean;
import com.melderio.mihome.greendao.gen.SchoolBehaveBeanDao;
import com.melderio.mihome.greendao.gen.SchoolScoreBeanDao;
import com.melderio.mihome.greendao.gen.SchoolWorkBeanDao;
import com.melderio.mihome.school.schoolbehave.ui.SchoolBehaveActivity;
import com.melderio.mihome.school.schoolwork.ui.SchoolWorkActivity;
import com.melderio.mihome.school.score.ui.ScoreListActivity;
import com.melderio.stub.SchoolCommands;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.melderio.mihome.StubSupport.request;
import static com.melderio.mihome.StubSupport.server;
import static com.melderio.mihome.school.InClass.*;
import static org.junit.Assert.*;

/** Exam scores, behaviour reports, homework performance (the last two marked read). */
@RunWith(RobolectricTestRunner.class)
public class ReportJobsTest {

    @After
    public void closeScreens() {
        InClass.closeScreens();
    }

    @Test
    public void scoresShowTheChildsResultsWithClassFigures() {
        InClass.synced();
        ScoreListActivity screen = open(ScoreListActivity.class, null);
        assertEquals(CLASS, request(1210).in().getLong());
        View row = firstRow(screen, R.id.score_list_view);
        assertEquals("数学", text(row, R.id.course));
        assertEquals("期中", text(row, R.id.typeValue));
        assertEquals("92.5", text(row, R.id.resultValue));
        assertEquals("班级最高分:99", text(row, R.id.highestValue));
        // The exam list (1205) comes along and is kept.
        assertEquals(1, DatabaseManager.getInstance().getDaoSession().getSchoolExamBeanDao().count());
    }

    /** An empty score reply clears this class's scores only, not another class's. */
    @Test
    public void emptyScoreReplyKeepsTheScoresOfOtherClasses() {
        InClass.synced();
        firstRow(open(ScoreListActivity.class, null), R.id.score_list_view);
        SchoolScoreBeanDao scores = DatabaseManager.getInstance().getDaoSession().getSchoolScoreBeanDao();
        SchoolScoreBean other = new SchoolScoreBean();
        other.setRid(66901L);
        other.setClaId(CLASS + 1);
        other.setExamId(66901L);
        other.setStuNo(SchoolCommands.SEED_STU_NO);
        scores.insert(other);
        synchronized (server().store) {
            InClass.served().scores.clear();
        }
        server().clearReceived();
        ListView list = (ListView) open(ScoreListActivity.class, null).findViewById(R.id.score_list_view);
        assertEquals(CLASS, request(1210).in().getLong());
        until(() -> list.getAdapter().getCount() == 0);
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(0, scores.queryBuilder().where(SchoolScoreBeanDao.Properties.claId.eq(CLASS)).count());
        assertEquals(1, scores.queryBuilder().where(SchoolScoreBeanDao.Properties.claId.eq(CLASS + 1)).count());
    }

    @Test
    public void behaviourReportsAndHomeworkRatingsAreShownAndMarkedRead() {
        InClass.synced();
        View row = firstRow(open(SchoolBehaveActivity.class, null), R.id.behave_list_view);
        assertEquals("优秀", text(row, R.id.resultValue));
        assertEquals("上课积极发言", text(row, R.id.markValue));
        sent(1224);
        row = firstRow(open(SchoolWorkActivity.class, null), R.id.sch_work_list_view);
        assertEquals("良好", text(row, R.id.resultValue));
        assertEquals("书写工整", text(row, R.id.markValue));
        sent(1234);
        synchronized (server().store) {
            assertEquals(1, InClass.served().behaves.get(0).isRead);
            assertEquals(1, InClass.served().works.get(0).isRead);
        }
    }

    /** Empty behaviour and rating replies clear this class's rows of the child only, not another class's. */
    @Test
    public void emptyBehaviourAndRatingRepliesKeepTheRowsOfOtherClasses() {
        InClass.synced();
        SchoolBehaveBeanDao behaves = DatabaseManager.getInstance().getDaoSession().getSchoolBehaveBeanDao();
        SchoolWorkBeanDao works = DatabaseManager.getInstance().getDaoSession().getSchoolWorkBeanDao();
        for (long classId : new long[]{CLASS, CLASS + 1}) {
            SchoolBehaveBean behave = new SchoolBehaveBean();
            behave.setClassId(classId);
            behave.setSno(SchoolCommands.SEED_STU_NO);
            behave.setDate("2024-10-09");
            behave.setIsRead(1);
            behaves.insert(behave);
            SchoolWorkBean work = new SchoolWorkBean();
            work.setClassId(classId);
            work.setStuNo(SchoolCommands.SEED_STU_NO);
            work.setDate("2024-10-09");
            work.setIsRead(1);
            works.insert(work);
        }
        synchronized (server().store) {
            InClass.served().behaves.clear();
            InClass.served().works.clear();
        }
        ListView behaveList = (ListView) open(SchoolBehaveActivity.class, null).findViewById(R.id.behave_list_view);
        ListView workList = (ListView) open(SchoolWorkActivity.class, null).findViewById(R.id.sch_work_list_view);
        until(() -> behaveList.getAdapter().getCount() == 0 && workList.getAdapter().getCount() == 0);
        assertEquals(0, behaves.queryBuilder().where(SchoolBehaveBeanDao.Properties.ClassId.eq(CLASS)).count());
        assertEquals(1, behaves.queryBuilder().where(SchoolBehaveBeanDao.Properties.ClassId.eq(CLASS + 1)).count());
        assertEquals(0, works.queryBuilder().where(SchoolWorkBeanDao.Properties.classId.eq(CLASS)).count());
        assertEquals(1, works.queryBuilder().where(SchoolWorkBeanDao.Properties.classId.eq(CLASS + 1)).count());
    }

    private static View firstRow(android.app.Activity screen, int id) {
        ListView list = (ListView) screen.findViewById(id);
        until(() -> list.getAdapter().getCount() == 1);
        return list.getAdapter().getView(0, null, list);
    }
}
