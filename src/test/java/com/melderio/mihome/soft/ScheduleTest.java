package com.melderio.mihome.soft;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.StubSupport;
import com.melderio.mihome.day.ui.AddRewindActivity;
import com.melderio.mihome.day.ui.DayRewindActivity;
import com.melderio.mihome.day.ui.DayRewindFreActivity;
import com.melderio.stub.TimeEyeDayCommands;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 6, job 15: schedule reminders listed, created with a time and weekdays, edited, switched off, deleted. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleTest {

    private static Map<Long, TimeEyeDayCommands.Rewind> stored() {
        return TimeEyeDayCommands.data(StubSupport.server().store).rewinds.get(Kid.ID);
    }

    private static void pickers(View view, List<NumberPicker> out) {
        if (view instanceof NumberPicker) {
            out.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                pickers(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static void name(AddRewindActivity editor, String name) {
        editor.findViewById(R.id.rewind_name_rl).performClick();
        StubSupport.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.day_rewind_title_et)).setText(name);
        dialog.findViewById(R.id.dialog_confirm_btn).performClick();
        StubSupport.idle();
    }

    private static String rowName(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.day_rewind_name_tv)).getText().toString();
    }

    @Test
    public void aReminderIsCreatedWithItsTimeAndSchoolDays() {
        Kid.signedIn();
        DayRewindActivity screen = Robolectric.buildActivity(DayRewindActivity.class).setup().get();
        StubSupport.request(500);
        ListView list = screen.findViewById(R.id.day_rewind_lv);
        assertEquals(0, list.getAdapter().getCount());

        Kid.pause();
        screen.findViewById(R.id.add_rewind_btn).performClick();
        Intent add = shadowOf(screen).getNextStartedActivity();
        AddRewindActivity editor = Robolectric.buildActivity(AddRewindActivity.class, add).setup().get();
        editor.findViewById(R.id.rewind_edit_done_tv).performClick();
        assertEquals("请填写日程名称", Kid.toast());
        name(editor, "早读");

        editor.findViewById(R.id.rewind_time_rl).performClick();
        StubSupport.idle();
        List<NumberPicker> wheels = new ArrayList<>();
        pickers(ShadowDialog.getLatestDialog().getWindow().getDecorView(), wheels);
        wheels.get(0).setValue(7);
        wheels.get(1).setValue(30);
        Kid.tap("确定");
        assertEquals("07:30", ((TextView) editor.findViewById(R.id.rewind_time_tv)).getText().toString());

        editor.findViewById(R.id.rewind_fre_rl).performClick();
        Intent askFre = shadowOf(editor).getNextStartedActivity();
        DayRewindFreActivity fre = Robolectric.buildActivity(DayRewindFreActivity.class, askFre).setup().get();
        ListView choices = fre.findViewById(R.id.rewind_fre_lv);
        choices.performItemClick(choices.getAdapter().getView(2, null, choices), 2, 2);
        StubSupport.idle();
        ((TabLayout) fre.findViewById(R.id.rewind_week_tab)).getTabAt(1).select();
        StubSupport.idle();
        fre.findViewById(R.id.rewind_fre_done_tv).performClick();
        assertEquals(4, shadowOf(fre).getResultCode());
        shadowOf(editor).receiveResult(askFre, 4, shadowOf(fre).getResultIntent());
        assertEquals("上学日", ((TextView) editor.findViewById(R.id.rewind_fre_tv)).getText().toString());

        ((EditText) editor.findViewById(R.id.rewind_content_et)).setText("带上语文书");
        editor.findViewById(R.id.rewind_edit_done_tv).performClick();
        StubSupport.request(502);
        assertTrue(editor.isFinishing());
        TimeEyeDayCommands.Rewind saved = stored().values().iterator().next();
        assertEquals("早读", saved.name);
        assertTrue(saved.time.startsWith("07:30"));
        assertEquals(3, saved.fre);
        assertEquals(62, saved.freValue);
        assertEquals("带上语文书", saved.content);

        shadowOf(screen).receiveResult(add, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("日程名称:早读", rowName(list, 0));
    }

    @Test
    public void aReminderIsEditedSwitchedOffAndDeleted() {
        Kid.signedIn();
        TimeEyeDayCommands.Rewind r = new TimeEyeDayCommands.Rewind();
        r.rid = 888;
        r.name = "钢琴课";
        r.start = "2024-09-01";
        r.end = "2025-01-31";
        r.time = "16:00:00";
        r.fre = 2;
        r.count = 1;
        r.available = 1;
        r.content = "带琴谱";
        r.status = 1;
        synchronized (StubSupport.server().store) {
            TimeEyeDayCommands.data(StubSupport.server().store).rewinds
                    .computeIfAbsent(Kid.ID, k -> new java.util.LinkedHashMap<>()).put(888L, r);
        }
        DayRewindActivity screen = Robolectric.buildActivity(DayRewindActivity.class).setup().get();
        StubSupport.request(500);
        ListView list = screen.findViewById(R.id.day_rewind_lv);
        assertEquals("日程名称:钢琴课", rowName(list, 0));

        // A second reminder of the same name is refused before anything is sent.
        Kid.pause();
        screen.findViewById(R.id.add_rewind_btn).performClick();
        AddRewindActivity twin = Robolectric.buildActivity(AddRewindActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        name(twin, "钢琴课");
        twin.findViewById(R.id.rewind_time_rl).performClick();
        StubSupport.idle();
        Kid.tap("确定");
        ((EditText) twin.findViewById(R.id.rewind_content_et)).setText("x");
        twin.findViewById(R.id.rewind_edit_done_tv).performClick();
        assertEquals("名称不能重复", Kid.toast());

        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent edit = shadowOf(screen).getNextStartedActivity();
        AddRewindActivity editor = Robolectric.buildActivity(AddRewindActivity.class, edit).setup().get();
        assertEquals("16:00", ((TextView) editor.findViewById(R.id.rewind_time_tv)).getText().toString());
        ((EditText) editor.findViewById(R.id.rewind_content_et)).setText("带琴谱和节拍器");
        StubSupport.server().clearReceived();
        editor.findViewById(R.id.rewind_edit_done_tv).performClick();
        StubSupport.request(502);
        assertEquals("带琴谱和节拍器", stored().get(888L).content);
        assertEquals(1, stored().size());
        shadowOf(screen).receiveResult(edit, Activity.RESULT_OK, shadowOf(editor).getResultIntent());

        StubSupport.server().clearReceived();
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.day_rewind_status_btn).performClick();
        StubSupport.request(502);
        assertEquals(0, stored().get(888L).status);
        assertEquals("已停用", Kid.toast());

        StubSupport.server().clearReceived();
        list.getAdapter().getView(0, null, list).findViewById(R.id.day_rewind_ll_menu).performClick();
        StubSupport.request(502);
        assertTrue(stored().isEmpty());
        assertEquals(0, list.getAdapter().getCount());
    }
}
