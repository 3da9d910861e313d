package com.melderio.mihome.school;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.StubSupport;
import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.school.schoolbehave.ui.SchoolBehaveActivity;
import com.melderio.mihome.school.schoolwork.ui.SchoolWorkActivity;
import com.melderio.mihome.school.score.ui.ScoreListActivity;
import com.melderio.stub.Frame;
import com.melderio.stub.SchoolCommands;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** Issue 9, jobs 12-14: exam scores, behaviour reports, homework performance. */
@RunWith(RobolectricTestRunner.class)
public class ReportJobsTest {

    @After
    public void closeScreens() {
        InClass.closeScreens();
    }

    @Test
    public void scoresShowTheChildsResultsWithClassFigures() {
        InClass.synced();
        ScoreListActivity screen = InClass.open(ScoreListActivity.class, null);
        Frame query = StubSupport.request(1210);
        assertEquals(InClass.CLASS, query.in().getLong());
        ListView list = (ListView) screen.findViewById(R.id.score_list_view);
        InClass.until(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("数学", text(row, R.id.course));
        assertEquals("期中", text(row, R.id.typeValue));
        assertEquals("92.5", text(row, R.id.resultValue));
        assertEquals("班级最高分:99", text(row, R.id.highestValue));
        // The exam list (1205) comes along and is kept.
        assertEquals(1, DatabaseManager.getInstance().getDaoSession().getSchoolExamBeanDao().count());
    }

    @Test
    public void behaviourReportsAreShownAndMarkedRead() {
        SchoolCommands.School school = InClass.synced();
        SchoolBehaveActivity screen = InClass.open(SchoolBehaveActivity.class, null);
        StubSupport.request(1222);
        ListView list = (ListView) screen.findViewById(R.id.behave_list_view);
        InClass.until(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("优秀", text(row, R.id.resultValue));
        assertEquals("上课积极发言", text(row, R.id.markValue));
        StubSupport.request(1224);
        synchronized (StubSupport.server().store) {
            assertEquals(1, InClass.clazz(school).behaves.get(0).isRead);
        }
    }

    @Test
    public void homeworkRatingsAreShownAndMarkedRead() {
        SchoolCommands.School school = InClass.synced();
        SchoolWorkActivity screen = InClass.open(SchoolWorkActivity.class, null);
        StubSupport.request(1232);
        ListView list = (ListView) screen.findViewById(R.id.sch_work_list_view);
        InClass.until(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("良好", text(row, R.id.resultValue));
        assertEquals("书写工整", text(row, R.id.markValue));
        StubSupport.request(1234);
        synchronized (StubSupport.server().store) {
            assertEquals(1, InClass.clazz(school).works.get(0).isRead);
        }
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
