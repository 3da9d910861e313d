package com.melderio.mihome.soft;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.StubSupport;
import com.melderio.mihome.eye.ui.EyeGuardActivity;
import com.melderio.mihome.eye.ui.EyeRemindActivity;
import com.melderio.mihome.eye.ui.EyeSetTimeActivity;
import com.melderio.mihome.ui.view.SwitchButton;
import com.melderio.stub.Frame;
import com.melderio.stub.OtherSettingCommands;
import com.melderio.stub.Store;
import com.melderio.stub.TimeEyeDayCommands;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 6, jobs 12 to 14: eye protection, the long-use lock with its times, the distance reminder. */
@RunWith(RobolectricTestRunner.class)
public class EyeTest {

    private static Map<Integer, Integer> switches() {
        return OtherSettingCommands.switchesOf(StubSupport.server().store, Kid.ID);
    }

    @Test
    public void eyeProtectionReportedByTheDeviceIsShownAndTurnedOff() throws Exception {
        Kid.signedIn();
        // The child's device reports its state, eye protection on (push 402, acked with 403).
        StubSupport.server().push(Store.SEED_USER, Frame.of(402, Kid.ID, o -> o.putInt(80)
                .putString("com.example.game").putString("王者荣耀").putString("").putInt(1)));
        StubSupport.request(403);
        EyeGuardActivity screen = Robolectric.buildActivity(EyeGuardActivity.class).setup().get();
        StubSupport.request(604);
        SwitchButton eye = screen.findViewById(R.id.eye_current_state_switch_button);
        assertTrue(eye.isChecked());

        Thread.sleep(500);
        StubSupport.idle();
        StubSupport.server().clearReceived();
        eye.performClick();
        StubSupport.request(620);
        assertEquals(0, TimeEyeDayCommands.eyeProtectOf(StubSupport.server().store, Kid.ID));
        assertEquals("护眼模式已关闭", Kid.toast());
    }

    @Test
    public void longUseLockWithItsUseTimeIsSavedAndShownAgain() {
        Kid.signedIn();
        EyeGuardActivity screen = Robolectric.buildActivity(EyeGuardActivity.class).setup().get();
        StubSupport.request(604);
        StubSupport.server().clearReceived();
        screen.findViewById(R.id.eye_rest_switch_button).performClick();
        StubSupport.request(602);
        assertEquals(Integer.valueOf(1), switches().get(7));
        assertEquals("长时间使用锁屏已启用", Kid.toast());

        screen.findViewById(R.id.eye_use_time_rl).performClick();
        Intent asked = shadowOf(screen).getNextStartedActivity();
        EyeSetTimeActivity setTime = Robolectric.buildActivity(EyeSetTimeActivity.class, asked).setup().get();
        EditText minutes = setTime.findViewById(R.id.eye_set_time_et);
        assertEquals("30", minutes.getText().toString());
        minutes.setText("150");
        setTime.onBackPressed();
        assertEquals("请填写范围内的时间", Kid.toast());
        setTime = Robolectric.buildActivity(EyeSetTimeActivity.class, asked).setup().get();
        ((EditText) setTime.findViewById(R.id.eye_set_time_et)).setText("45");
        setTime.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(setTime).getResultCode());

        StubSupport.server().clearReceived();
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, shadowOf(setTime).getResultIntent());
        StubSupport.request(602);
        assertEquals(Integer.valueOf(45), switches().get(8));

        StubSupport.server().clearReceived();
        EyeGuardActivity again = Robolectric.buildActivity(EyeGuardActivity.class).setup().get();
        StubSupport.request(604);
        assertTrue(((SwitchButton) again.findViewById(R.id.eye_rest_switch_button)).isChecked());
        assertEquals("45分钟", ((TextView) again.findViewById(R.id.eye_use_time)).getText().toString());
    }

    @Test
    public void distanceReminderIntervalIsChosenAndReadBack() {
        Kid.signedIn();
        EyeRemindActivity screen = Robolectric.buildActivity(EyeRemindActivity.class).setup().get();
        StubSupport.request(480);
        ListView list = screen.findViewById(R.id.eyes_remind_list);
        StubSupport.server().clearReceived();
        // The choices are 5, 10, 20, 30, 60 and off; the third is 20.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        StubSupport.request(482);
        assertEquals(Integer.valueOf(20), TimeEyeDayCommands.data(StubSupport.server().store).eyeRemind.get(Kid.ID));
        assertEquals("操作成功", Kid.toast());

        StubSupport.server().clearReceived();
        EyeGuardActivity guard = Robolectric.buildActivity(EyeGuardActivity.class).setup().get();
        StubSupport.request(480);
        assertEquals("20秒", ((TextView) guard.findViewById(R.id.eye_distance_tv)).getText().toString());
    }
}
