package com.melderio.mihome.soft;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.melderio.mihome.R;
import com.melderio.mihome.eye.ui.EyeGuardActivity;
import com.melderio.mihome.eye.ui.EyeRemindActivity;
import com.melderio.mihome.eye.ui.EyeSetTimeActivity;
import com.melderio.mihome.time.AddLockTimeActivity;
import com.melderio.mihome.time.TimeManagerActivity;
import com.melderio.mihome.ui.view.SwitchButton;
import com.melderio.stub.Frame;
import com.melderio.stub.OtherSettingCommands;
import com.melderio.stub.Store;
import com.melderio.stub.TimeEyeDayCommands;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

import static com.melderio.mihome.StubSupport.request;
import static com.melderio.mihome.StubSupport.server;
import static com.melderio.mihome.soft.Kid.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Lock times, eye protection, the long-use lock with its times, the distance reminder. */
@RunWith(RobolectricTestRunner.class)
public class TimeEyeTest {

    private static AddLockTimeActivity editor(TimeManagerActivity screen) {
        return Robolectric.buildActivity(AddLockTimeActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
    }

    /** Names the period in the editor's title dialog and saves, confirming when it is named. */
    private static void nameAndSave(AddLockTimeActivity editor, String name) {
        click(editor, R.id.lock_time_title_ll);
        type(dialog(), R.id.dialog_time_title_et, name);
        click(dialog().findViewById(R.id.dialog_time_confirm_btn));
        click(editor, R.id.add_done_btn);
        if (!name.isEmpty()) {
            tap("确定");
        }
    }

    @Test
    public void lockTimesAreAddedSwitchedOffEditedAndDeleted() throws Exception {
        signedIn();
        ActivityController<TimeManagerActivity> controller = Robolectric.buildActivity(TimeManagerActivity.class).setup();
        TimeManagerActivity screen = controller.get();
        request(284);
        ListView list = screen.findViewById(R.id.time_lv);
        pause();
        click(screen, R.id.add_time_btn);
        AddLockTimeActivity editor = editor(screen);
        nameAndSave(editor, "");
        assertEquals("请填写时段名称", toast());
        nameAndSave(editor, "午休");
        request(286);
        assertTrue(editor.isFinishing());
        Map<Long, TimeEyeDayCommands.LockTime> times = TimeEyeDayCommands.data(server().store).lockTimes.get(ID);
        long rid = times.keySet().iterator().next();
        assertEquals("午休 127 1", times.get(rid).name + " " + times.get(rid).fre + " " + times.get(rid).status);

        fresh();
        controller.pause().resume();
        request(284);
        assertEquals("午休", text(row(list, 0), R.id.dev_time_name_tv));
        fresh();
        touch(row(list, 0).findViewById(R.id.dev_time_status_btn));
        request(286);
        assertEquals("0 已停用", times.get(rid).status + " " + toast());
        pick(list, 0);
        editor = editor(screen);
        fresh();
        nameAndSave(editor, "午睡");
        request(286);
        assertEquals("午睡", times.get(rid).name);
        fresh();
        click(row(list, 0).findViewById(R.id.time_ll_menu));
        request(286);
        assertTrue(times.isEmpty());
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void eyeProtectionReportedByTheDeviceIsShownAndTurnedOff() throws Exception {
        signedIn();
        // The device reports its state with eye protection on (push 402, acked with 403).
        server().push(Store.SEED_USER, Frame.of(402, ID, o -> o.putInt(80)
                .putString("com.example.game").putString("王者荣耀").putString("").putInt(1)));
        request(403);
        SwitchButton eye = open(EyeGuardActivity.class).findViewById(R.id.eye_current_state_switch_button);
        request(604);
        assertTrue(eye.isChecked());
        click(eye);
        request(620);
        assertEquals(0, TimeEyeDayCommands.eyeProtectOf(server().store, ID));
        assertEquals("护眼模式已关闭", toast());
    }

    @Test
    public void theLongUseLockAndItsUseTimeAreSavedAndShownAgain() throws Exception {
        signedIn();
        EyeGuardActivity screen = open(EyeGuardActivity.class);
        request(604);
        fresh();
        click(screen, R.id.eye_rest_switch_button);
        request(602);
        assertEquals("长时间使用锁屏已启用", toast());
        click(screen, R.id.eye_use_time_rl);
        Intent asked = shadowOf(screen).getNextStartedActivity();
        EyeSetTimeActivity setTime = Robolectric.buildActivity(EyeSetTimeActivity.class, asked).setup().get();
        assertEquals("30", text(setTime, R.id.eye_set_time_et));
        type(setTime, R.id.eye_set_time_et, "150");
        setTime.onBackPressed();
        assertEquals("请填写范围内的时间", toast());
        setTime = Robolectric.buildActivity(EyeSetTimeActivity.class, asked).setup().get();
        type(setTime, R.id.eye_set_time_et, "45");
        setTime.onBackPressed();
        fresh();
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, shadowOf(setTime).getResultIntent());
        request(602);
        assertEquals("{7=1, 8=45}", OtherSettingCommands.switchesOf(server().store, ID).toString());

        fresh();
        screen = open(EyeGuardActivity.class);
        request(604);
        assertTrue(((SwitchButton) screen.findViewById(R.id.eye_rest_switch_button)).isChecked());
        assertEquals("45分钟", text(screen, R.id.eye_use_time));
        fresh();
        TimeManagerActivity times = open(TimeManagerActivity.class);
        request(604);
        assertEquals("开启", text(times, R.id.long_time_rest_tv));
    }

    @Test
    public void theDistanceReminderIntervalIsChosenAndShown() throws Exception {
        signedIn();
        ListView list = open(EyeRemindActivity.class).findViewById(R.id.eyes_remind_list);
        request(480);
        fresh();
        // The choices are 5, 10, 20, 30, 60 and off.
        pick(list, 2);
        request(482);
        assertEquals(Integer.valueOf(20), TimeEyeDayCommands.data(server().store).eyeRemind.get(ID));
        assertEquals("操作成功", toast());
        fresh();
        EyeGuardActivity guard = open(EyeGuardActivity.class);
        request(480);
        assertEquals("20秒", text(guard, R.id.eye_distance_tv));
    }
}
