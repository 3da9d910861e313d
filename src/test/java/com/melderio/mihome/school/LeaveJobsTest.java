package com.melderio.mihome.school;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;

import com.melderio.mihome.R;
import com.melderio.mihome.school.ui.LeaveActivity;
import com.melderio.mihome.school.ui.ScheduleActivity;
import com.melderio.stub.SchoolCommands;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import static com.melderio.mihome.StubSupport.idle;
import static com.melderio.mihome.StubSupport.request;
import static com.melderio.mihome.StubSupport.server;
import static com.melderio.mihome.school.InClass.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Timetable, attendance, leave requests. */
@RunWith(RobolectricTestRunner.class)
public class LeaveJobsTest {

    @After
    public void closeScreens() {
        InClass.closeScreens();
    }

    @Test
    public void timetableSplitsLessonsIntoMorningAfternoonAndEvening() {
        InClass.synced();
        ScheduleActivity screen = open(ScheduleActivity.class, null);
        assertEquals(CLASS, request(1052).in().getLong());
        RecyclerView am = (RecyclerView) screen.findViewById(R.id.recyclerview_Schedule_am);
        until(() -> am.getAdapter().getItemCount() > 0);
        // Two morning lessons, each a time cell and Monday to Sunday.
        assertEquals(16, am.getAdapter().getItemCount());
        assertEquals("语文", text(row(am, 1), R.id.course_name));
        assertEquals("英语", text(row((RecyclerView) screen.findViewById(R.id.recyclerview_Schedule_pm), 2), R.id.course_name));
        assertEquals("自习", text(row((RecyclerView) screen.findViewById(R.id.recyclerview_Schedule_night), 3), R.id.course_name));
    }

    @Test
    public void attendanceAndLeaveRequestsAreListedAskedAnsweredAndWithdrawn() throws Exception {
        InClass.synced();
        LeaveActivity screen = open(LeaveActivity.class, null);
        assertEquals(CLASS, request(1084).time);
        RecyclerView days = (RecyclerView) screen.findViewById(R.id.attendance_recyclerview);
        until(() -> days.getAdapter().getItemCount() > 0);
        // The days the child was not there: absent, and a leave approved.
        assertEquals(2, days.getAdapter().getItemCount());
        assertEquals("缺勤", text(row(days, 0), R.id.attendance_state));
        assertEquals("2024-10-09 下午", text(row(days, 1), R.id.attendance_time));

        ((ViewPager) screen.findViewById(R.id.level_viewpager)).setCurrentItem(1);
        idle();
        request(1072);
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.leave_recyclerview);
        until(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.leave_agree_linear).getVisibility());
        // The form checks the reason, then that the leave ends after it starts and both times are well written.
        fill(screen, "", "", "");
        assertEquals("请输入请假原因", ShadowToast.getTextOfLatestToast());
        fill(screen, "2024-10-15 08:00", "2024-10-15 07:00", "发烧");
        assertEquals("结束时间要晚于开始时间", ShadowToast.getTextOfLatestToast());
        fill(screen, "2024-10-15 08:00", "明天", "发烧");
        assertEquals("请按2024-09-01 08:00的格式输入起止时间", ShadowToast.getTextOfLatestToast());

        fill(screen, "2024-10-15 08:00", "2024-10-15 12:00", "发烧");
        request(1070);
        sent(1072);
        until(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("2024-10-15 08:00~2024-10-15 12:00", text(row(list, 0), R.id.item_leave_time));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.leave_request_linear).getVisibility());
        // Still pending, it is withdrawn (1074 -> 1075) and leaves the list.
        row(list, 0).performLongClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
        assertEquals(CLASS, request(1074).in().getLong());
        until(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("已撤回请假", ShadowToast.getTextOfLatestToast());

        // The teacher changes the other to refused (push 1076, acked); a refused one cannot be withdrawn.
        server().clearReceived();
        SchoolCommands.answerLeave(server(), CLASS, 61001L, 2);
        assertEquals(61001L, request(1017).time);
        sent(1072);
        until(() -> row(list, 0).findViewById(R.id.leave_disagree_linear).getVisibility() == View.VISIBLE);
        row(list, 0).performLongClick();
        assertEquals("老师已处理该请假，无法撤回", ShadowToast.getTextOfLatestToast());
    }

    /** A leave whose times are dates only is listed with them whole. */
    @Test
    public void leaveWithDateOnlyTimesIsListed() {
        InClass.synced();
        SchoolCommands.Leave leave = new SchoolCommands.Leave();
        leave.rid = 61002L;
        leave.did = DEVICE;
        leave.name = "小明";
        leave.start = "2024-10-16";
        leave.end = "2024-10-17";
        leave.relation = "爸爸";
        leave.reason = "回老家";
        leave.createTime = "2024-10-15 20:00:00";
        synchronized (server().store) {
            InClass.served().leaves.add(leave);
        }
        LeaveActivity screen = open(LeaveActivity.class, null);
        ((ViewPager) screen.findViewById(R.id.level_viewpager)).setCurrentItem(1);
        idle();
        request(1072);
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.leave_recyclerview);
        until(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("2024-10-16~2024-10-17", text(row(list, 0), R.id.item_leave_time));
    }

    private static void fill(LeaveActivity screen, String start, String end, String reason) {
        ((EditText) screen.findViewById(R.id.leave_start_et)).setText(start);
        ((EditText) screen.findViewById(R.id.leave_end_et)).setText(end);
        ((EditText) screen.findViewById(R.id.leave_reason_et)).setText(reason);
        server().clearReceived();
        screen.findViewById(R.id.leave_submit_tv).performClick();
    }
}
