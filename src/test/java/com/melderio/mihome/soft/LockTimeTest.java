package com.melderio.mihome.soft;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.StubSupport;
import com.melderio.mihome.time.AddLockTimeActivity;
import com.melderio.mihome.time.TimeManagerActivity;
import com.melderio.stub.TimeEyeDayCommands;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 6, job 11: lock periods on chosen weekdays, created, listed, switched off, edited and deleted. */
@RunWith(RobolectricTestRunner.class)
public class LockTimeTest {

    private static Map<Long, TimeEyeDayCommands.LockTime> stored() {
        return TimeEyeDayCommands.data(StubSupport.server().store).lockTimes.get(Kid.ID);
    }

    /** Types a name in the editor's title dialog and saves after the confirmation. */
    private static void nameAndSave(AddLockTimeActivity editor, String name) {
        editor.findViewById(R.id.lock_time_title_ll).performClick();
        StubSupport.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_time_title_et)).setText(name);
        dialog.findViewById(R.id.dialog_time_confirm_btn).performClick();
        StubSupport.idle();
        editor.findViewById(R.id.add_done_btn).performClick();
        StubSupport.idle();
        if (!name.isEmpty()) {
            Kid.tap("确定");
        }
    }

    @Test
    public void aLockTimeIsAddedSwitchedOffAndDeleted() {
        Kid.signedIn();
        ActivityController<TimeManagerActivity> controller = Robolectric.buildActivity(TimeManagerActivity.class).setup();
        TimeManagerActivity screen = controller.get();
        StubSupport.request(284);
        ListView list = screen.findViewById(R.id.time_lv);
        assertEquals(0, list.getAdapter().getCount());

        Kid.pause();
        screen.findViewById(R.id.add_time_btn).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        AddLockTimeActivity editor = Robolectric.buildActivity(AddLockTimeActivity.class, next).setup().get();
        nameAndSave(editor, "午休");
        StubSupport.request(286);
        assertTrue(editor.isFinishing());
        TimeEyeDayCommands.LockTime time = stored().values().iterator().next();
        assertEquals("午休", time.name);
        assertEquals(127, time.fre);
        assertEquals(1, time.status);

        StubSupport.server().clearReceived();
        controller.pause().resume();
        StubSupport.request(284);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("午休", ((TextView) row.findViewById(R.id.dev_time_name_tv)).getText().toString());

        StubSupport.server().clearReceived();
        Kid.touch(row.findViewById(R.id.dev_time_status_btn));
        StubSupport.request(286);
        assertEquals(0, stored().get(time.rid).status);
        assertEquals("已停用", Kid.toast());

        StubSupport.server().clearReceived();
        row.findViewById(R.id.time_ll_menu).performClick();
        StubSupport.request(286);
        assertTrue(stored().isEmpty());
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void editingKeepsTheRuleAndAnEmptyNameIsRefused() {
        Kid.signedIn();
        TimeEyeDayCommands.LockTime seeded = new TimeEyeDayCommands.LockTime();
        seeded.rid = 777;
        seeded.name = "晚上";
        seeded.start = "21:00";
        seeded.end = "07:00";
        seeded.fre = 62;
        seeded.status = 1;
        synchronized (StubSupport.server().store) {
            TimeEyeDayCommands.data(StubSupport.server().store).lockTimes
                    .computeIfAbsent(Kid.ID, k -> new java.util.LinkedHashMap<>()).put(777L, seeded);
        }
        TimeManagerActivity screen = Robolectric.buildActivity(TimeManagerActivity.class).setup().get();
        StubSupport.request(284);
        ListView list = screen.findViewById(R.id.time_lv);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("21:00-次日07:00", ((TextView) row.findViewById(R.id.dev_lock_time_tv)).getText().toString());

        list.performItemClick(row, 0, 0);
        AddLockTimeActivity editor = Robolectric.buildActivity(AddLockTimeActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        nameAndSave(editor, "");
        assertEquals("请填写时段名称", Kid.toast());

        StubSupport.server().clearReceived();
        nameAndSave(editor, "夜间");
        StubSupport.request(286);
        assertEquals(1, stored().size());
        assertEquals("夜间", stored().get(777L).name);
        assertEquals(62, stored().get(777L).fre);
    }
}
