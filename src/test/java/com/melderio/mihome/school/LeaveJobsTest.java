package com.melderio.mihome.school;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.StubSupport;
import com.melderio.mihome.school.ui.LeaveActivity;
import com.melderio.mihome.school.ui.ScheduleActivity;
import com.melderio.stub.Frame;
import com.melderio.stub.SchoolCommands;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Issue 9, jobs 6-8: timetable, attendance, leave requests. */
@RunWith(RobolectricTestRunner.class)
public class LeaveJobsTest {

    @After
    public void closeScreens() {
        InClass.closeScreens();
    }

    @Test
    public void timetableSplitsLessonsIntoMorningAfternoonAndEvening() {
        InClass.synced();
        ScheduleActivity screen = InClass.open(ScheduleActivity.class, null);
        assertEquals(InClass.CLASS, StubSupport.request(1052).in().getLong());
        RecyclerView am = (RecyclerView) screen.findViewById(R.id.recyclerview_Schedule_am);
        InClass.until(() -> am.getAdapter().getItemCount() > 0);
        // Two morning lessons, each a time cell and Monday to Sunday.
        assertEquals(16, am.getAdapter().getItemCount());
        assertEquals("语文", text(am, 1, R.id.course_name));
        assertEquals("数学", text(am, 9, R.id.course_name));
        assertEquals("英语", text((RecyclerView) screen.findViewById(R.id.recyclerview_Schedule_pm), 2, R.id.course_name));
        assertEquals("自习", text((RecyclerView) screen.findViewById(R.id.recyclerview_Schedule_night), 3, R.id.course_name));
    }

    @Test
    public void attendanceListsTheDaysTheChildWasNotPresent() {
        InClass.synced();
        LeaveActivity screen = InClass.open(LeaveActivity.class, null);
        Frame query = StubSupport.request(1084);
        assertEquals(InClass.CLASS, query.time);
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.attendance_recyclerview);
        InClass.until(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("缺勤", text(list, 0, R.id.attendance_state));
        assertEquals("2024-10-09 下午", text(list, 1, R.id.attendance_time));
    }

    @Test
    public void leaveRequestsAreListedAskedAnsweredAndWithdrawn() throws Exception {
        InClass.synced();
        LeaveActivity screen = InClass.open(LeaveActivity.class, null);
        ((ViewPager) screen.findViewById(R.id.level_viewpager)).setCurrentItem(1);
        StubSupport.idle();
        StubSupport.request(1072);
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.leave_recyclerview);
        InClass.until(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.leave_agree_linear).getVisibility());

        // Ask leave: 1070, then the list again.
        ((EditText) screen.findViewById(R.id.leave_start_et)).setText("2024-10-15 08:00");
        ((EditText) screen.findViewById(R.id.leave_end_et)).setText("2024-10-15 12:00");
        ((EditText) screen.findViewById(R.id.leave_reason_et)).setText("发烧");
        StubSupport.server().clearReceived();
        screen.findViewById(R.id.leave_submit_tv).performClick();
        StubSupport.request(1070);
        StubSupport.request(1072);
        InClass.until(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("2024-10-15 08:00~2024-10-15 12:00", text(list, 0, R.id.item_leave_time));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.leave_request_linear).getVisibility());
        long rid;
        synchronized (StubSupport.server().store) {
            rid = InClass.clazz(SchoolCommands.school(StubSupport.server().store)).leaves.get(1).rid;
        }

        // The teacher refuses it: push 1076, acked, and the list shows the new state.
        StubSupport.server().clearReceived();
        SchoolCommands.answerLeave(StubSupport.server(), InClass.CLASS, rid, 2);
        assertEquals(rid, StubSupport.request(1017).time);
        StubSupport.request(1072);
        InClass.until(() -> row(list, 0).findViewById(R.id.leave_disagree_linear).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.leave_disagree_linear).getVisibility());

        // A refused request can no longer be withdrawn; a new pending one can (1074 -> 1075).
        row(list, 0).performLongClick();
        assertEquals("老师已处理该请假，无法撤回", ShadowToast.getTextOfLatestToast());
        StubSupport.server().clearReceived();
        SchoolCommands.answerLeave(StubSupport.server(), InClass.CLASS, rid, 0);
        StubSupport.request(1017);
        StubSupport.request(1072);
        InClass.until(() -> row(list, 0).findViewById(R.id.leave_request_linear).getVisibility() == View.VISIBLE);
        row(list, 0).performLongClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
        Frame cancel = StubSupport.request(1074);
        assertEquals(InClass.CLASS, cancel.in().getLong());
        InClass.until(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("已撤回请假", ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void leaveFormChecksReasonAndTimes() {
        InClass.synced();
        LeaveActivity screen = InClass.open(LeaveActivity.class, null);
        ((ViewPager) screen.findViewById(R.id.level_viewpager)).setCurrentItem(1);
        StubSupport.idle();
        screen.findViewById(R.id.leave_submit_tv).performClick();
        assertEquals("请输入请假原因", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.leave_reason_et)).setText("发烧");
        ((EditText) screen.findViewById(R.id.leave_start_et)).setText("2024-10-15 08:00");
        ((EditText) screen.findViewById(R.id.leave_end_et)).setText("2024-10-15 07:00");
        screen.findViewById(R.id.leave_submit_tv).performClick();
        assertEquals("结束时间要晚于开始时间", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.leave_end_et)).setText("明天");
        screen.findViewById(R.id.leave_submit_tv).performClick();
        assertEquals("请按2024-09-01 08:00的格式输入起止时间", ShadowToast.getTextOfLatestToast());
    }

    private static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }
}
