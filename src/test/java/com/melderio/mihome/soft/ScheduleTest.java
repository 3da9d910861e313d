package com.melderio.mihome.soft;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.melderio.mihome.R;
import com.melderio.mihome.day.ui.AddRewindActivity;
import com.melderio.mihome.day.ui.DayRewindActivity;
import com.melderio.mihome.day.ui.DayRewindFreActivity;
import com.melderio.mihome.day.ui.DayRewindTimeActivity;
import com.melderio.stub.TimeEyeDayCommands;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static com.melderio.mihome.StubSupport.request;
import static com.melderio.mihome.StubSupport.server;
import static com.melderio.mihome.soft.Kid.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Schedule reminders listed, created with time, early reminder and school days, edited, switched off, deleted. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleTest {

    private static Map<Long, TimeEyeDayCommands.Rewind> stored() {
        return TimeEyeDayCommands.data(server().store).rewinds.get(ID);
    }

    /** The editor opened from the list: by the add button, or by a row when position >= 0. */
    private static AddRewindActivity editor(DayRewindActivity list, int position) throws Exception {
        pause();
        if (position < 0) {
            click(list, R.id.add_rewind_btn);
        } else {
            pick((ListView) list.findViewById(R.id.day_rewind_lv), position);
        }
        return Robolectric.buildActivity(AddRewindActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    private static void name(AddRewindActivity editor, String name, int hour) {
        click(editor, R.id.rewind_name_rl);
        type(dialog(), R.id.day_rewind_title_et, name);
        click(dialog().findViewById(R.id.dialog_confirm_btn));
        // The time picker's wheels: hour and minute.
        click(editor, R.id.rewind_time_rl);
        ViewGroup wheels = (ViewGroup) ((ViewGroup) find(dialog().getWindow().getDecorView(), "请选择时间")
                .getParent().getParent()).getChildAt(1);
        ((NumberPicker) wheels.getChildAt(0)).setValue(hour);
        ((NumberPicker) wheels.getChildAt(1)).setValue(30);
        tap("确定");
    }

    /** Runs a picker screen the editor opened with this row, then hands its result back. */
    private static Activity answer(AddRewindActivity editor, int rowId, Class<? extends Activity> type, int listId, int choice) {
        click(editor, rowId);
        Intent asked = shadowOf(editor).getNextStartedActivity();
        Activity picker = Robolectric.buildActivity(type, asked).setup().get();
        pick((ListView) picker.findViewById(listId), choice);
        if (picker instanceof DayRewindFreActivity) {
            ((TabLayout) picker.findViewById(R.id.rewind_week_tab)).getTabAt(1).select();
            click(picker, R.id.rewind_fre_done_tv);
        }
        shadowOf(editor).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        return picker;
    }

    @Test
    public void aReminderIsCreatedWithItsTimeEarlyReminderAndSchoolDays() throws Exception {
        signedIn();
        DayRewindActivity screen = open(DayRewindActivity.class);
        request(500);
        AddRewindActivity editor = editor(screen, -1);
        click(editor, R.id.rewind_edit_done_tv);
        assertEquals("请填写日程名称", toast());
        name(editor, "早读", 7);
        // Early reminder: 0, 2, 5, 10 minutes; repeat: once, daily, weekly (school days chosen), monthly.
        answer(editor, R.id.rewind_early_rl, DayRewindTimeActivity.class, R.id.day_remind_time_lv, 2);
        answer(editor, R.id.rewind_fre_rl, DayRewindFreActivity.class, R.id.rewind_fre_lv, 2);
        assertEquals("07:30 5分钟前 上学日", text(editor, R.id.rewind_time_tv) + " " + text(editor, R.id.rewind_early_tv)
                + " " + text(editor, R.id.rewind_fre_tv));
        type(editor, R.id.rewind_content_et, "带上语文书");
        click(editor, R.id.rewind_edit_done_tv);
        request(502);
        TimeEyeDayCommands.Rewind saved = stored().values().iterator().next();
        assertEquals("早读 07:30 5 3 62 带上语文书", saved.name + " " + saved.time.substring(0, 5) + " " + saved.rewindTime
                + " " + saved.fre + " " + saved.freValue + " " + saved.content);
        assertTrue(editor.isFinishing());
        shadowOf(screen).receiveResult(editor.getIntent(), Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        assertEquals("日程名称:早读", text(row((ListView) screen.findViewById(R.id.day_rewind_lv), 0), R.id.day_rewind_name_tv));
    }

    @Test
    public void aReminderIsEditedSwitchedOffAndDeletedButNotDoubled() throws Exception {
        signedIn();
        TimeEyeDayCommands.Rewind r = new TimeEyeDayCommands.Rewind();
        r.rid = 888;
        r.name = "钢琴课";
        r.start = "2024-09-01";
        r.end = "2025-01-31";
        r.time = "16:00:00";
        r.fre = 2;
        r.count = 1;
        r.status = 1;
        synchronized (server().store) {
            TimeEyeDayCommands.data(server().store).rewinds.computeIfAbsent(ID, k -> new java.util.LinkedHashMap<>()).put(888L, r);
        }
        DayRewindActivity screen = open(DayRewindActivity.class);
        request(500);
        ListView list = screen.findViewById(R.id.day_rewind_lv);
        assertEquals("日程名称:钢琴课", text(row(list, 0), R.id.day_rewind_name_tv));
        AddRewindActivity twin = editor(screen, -1);
        name(twin, "钢琴课", 9);
        type(twin, R.id.rewind_content_et, "x");
        click(twin, R.id.rewind_edit_done_tv);
        assertEquals("名称不能重复", toast());

        AddRewindActivity editor = editor(screen, 0);
        assertEquals("16:00", text(editor, R.id.rewind_time_tv));
        type(editor, R.id.rewind_content_et, "带琴谱");
        fresh();
        click(editor, R.id.rewind_edit_done_tv);
        request(502);
        assertEquals("带琴谱", stored().get(888L).content);
        fresh();
        click(row(list, 0).findViewById(R.id.day_rewind_status_btn));
        request(502);
        assertEquals("0 已停用", stored().get(888L).status + " " + toast());
        fresh();
        click(row(list, 0).findViewById(R.id.day_rewind_ll_menu));
        request(502);
        assertTrue(stored().isEmpty());
        assertEquals(0, list.getAdapter().getCount());
    }

    /** An over-long count in the more-settings dialog is refused with a toast and the old count stays. */
    @Test
    public void anOverLongReminderCountIsRefusedAndTheOldCountStays() throws Exception {
        signedIn();
        DayRewindActivity screen = open(DayRewindActivity.class);
        request(500);
        AddRewindActivity editor = editor(screen, -1);
        click(editor, R.id.rewind_more_rl);
        click(editor, R.id.rewind_count_rl);
        type(dialog(), R.id.rewind_count_et, "99999999999");
        click(dialog().findViewById(R.id.dialog_confirm_btn));
        assertEquals("请输入1~10的数字 1次", toast() + " " + text(editor, R.id.rewind_count_tv));
    }

    /** A name with an emoji is refused by the name dialog and not saved when done is tapped. */
    @Test
    public void aRefusedEmojiNameIsNotSaved() throws Exception {
        signedIn();
        DayRewindActivity screen = open(DayRewindActivity.class);
        request(500);
        AddRewindActivity editor = editor(screen, -1);
        name(editor, "早读\uD83D\uDE00", 7);
        assertEquals("不支持表情,请重新输入", toast());
        type(editor, R.id.rewind_content_et, "带上语文书");
        fresh();
        click(editor, R.id.rewind_edit_done_tv);
        assertEquals("请填写日程名称", toast());
        assertNull(server().await(502, 1000));
    }
}
