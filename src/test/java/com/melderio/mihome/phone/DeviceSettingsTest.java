package com.melderio.mihome.phone;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.StubSupport;
import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.bean.DeviceBean;
import com.melderio.mihome.othersetting.ui.OtherSettingActivity;
import com.melderio.mihome.othersetting.ui.SetCallLevelActivity;
import com.melderio.mihome.othersetting.ui.WalkInForbidActivity;
import com.melderio.mihome.ui.view.SwitchButton;
import com.melderio.stub.OtherSettingCommands;
import com.melderio.stub.Store;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 8, jobs 3, 7, 8 and 9: the child device's call rule, system locks, walk sensitivity and data connection. */
@RunWith(RobolectricTestRunner.class)
public class DeviceSettingsTest {

    @After
    public void closeScreens() {
        Home.closeAll();
    }

    static Map<Integer, Integer> switches() {
        return OtherSettingCommands.switchesOf(StubSupport.server().store, Home.ID);
    }

    @Test
    public void setsTheIncomingCallRuleFromTheOtherSettings() {
        Home.signedIn();
        switches().put(1, 2);
        OtherSettingActivity settings = Home.open(OtherSettingActivity.class);
        StubSupport.request(604);
        TextView rule = (TextView) settings.findViewById(R.id.set_call_tv);
        assertEquals("接听亲情号码来电", rule.getText().toString());

        settings.findViewById(R.id.set_call_rl).performClick();
        Intent open = shadowOf(settings).getNextStartedActivity();
        StubSupport.server().clearReceived();
        SetCallLevelActivity picker = Home.open(SetCallLevelActivity.class, open);
        StubSupport.request(604);
        ListView rows = (ListView) picker.findViewById(R.id.call_level_list);
        assertTrue(((CheckedTextView) Home.row(rows, 2)).isChecked());
        // Row 1 (family numbers and contacts) is stored as 3.
        shadowOf(rows).performItemClick(1);
        StubSupport.request(602);
        assertEquals(Integer.valueOf(3), switches().get(1));
        assertTrue(((CheckedTextView) Home.row(rows, 1)).isChecked());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        shadowOf(settings).receiveResult(open, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("接听亲情号码和匹配通讯录的号码", rule.getText().toString());
    }

    @Test
    public void locksDownSystemFunctionsAndConfirmsBeforeFreeingThem() {
        Home.signedIn();
        switches().put(2, 1);
        OtherSettingActivity settings = Home.open(OtherSettingActivity.class);
        StubSupport.request(604);
        SwitchButton time = (SwitchButton) settings.findViewById(R.id.time_switch_btn);
        assertFalse(time.isChecked());

        Home.pause();
        time.performClick();
        StubSupport.request(602);
        assertEquals(Integer.valueOf(0), switches().get(2));
        assertEquals("已禁止修改时间", ShadowToast.getTextOfLatestToast());

        // Freeing it again asks first; cancelling puts the switch back on.
        Home.pause();
        time.performClick();
        button(ShadowDialog.getLatestDialog(), "取消").performClick();
        assertTrue(time.isChecked());
        assertEquals(Integer.valueOf(0), switches().get(2));
        Home.pause();
        time.performClick();
        StubSupport.server().clearReceived();
        button(ShadowDialog.getLatestDialog(), "确认").performClick();
        StubSupport.request(602);
        assertEquals(Integer.valueOf(1), switches().get(2));
        assertEquals("已允许修改时间", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aVipOnlySwitchAsksToJoinVipInstead() {
        Home.signedIn();
        DeviceBean d = DatabaseManager.getInstance().getDaoSession().getDeviceBeanDao().load(Home.ID);
        d.setVipFuncs(Store.SEED_VIP_FUNCS + ",30");
        DatabaseManager.getInstance().getDaoSession().getDeviceBeanDao().update(d);
        OtherSettingActivity settings = Home.open(OtherSettingActivity.class);
        View time = settings.findViewById(R.id.time_switch_btn);
        time.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertFalse(time.isEnabled());
        Dialog vip = ShadowDialog.getLatestDialog();
        assertTrue(texts(vip.getWindow().getDecorView()).contains("VIP会员专属特权功能"));
    }

    @Test
    public void setsTheWalkNotLookSensitivity() {
        Home.signedIn();
        switches().put(6, 1);
        WalkInForbidActivity walk = Home.open(WalkInForbidActivity.class);
        StubSupport.request(604);
        TextView status = (TextView) walk.findViewById(R.id.other_set_walk_status_tv);
        assertEquals("极低", status.getText().toString());
        Home.pause();
        walk.findViewById(R.id.other_set_walk_rel_layout).performClick();
        button(ShadowDialog.getLatestDialog(), "一般").performClick();
        StubSupport.request(602);
        assertEquals(Integer.valueOf(3), switches().get(6));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals("一般", status.getText().toString());
    }

    @Test
    public void anOfflineDeviceOffersTheSmsLockAndUnlock() {
        Home.signedIn();
        synchronized (StubSupport.server().store) {
            StubSupport.server().store.devices.get(Home.ID).online = 1;
        }
        OtherSettingActivity settings = Home.open(OtherSettingActivity.class);
        StubSupport.request(250);
        button(ShadowDialog.getLatestDialog(), "锁屏").performClick();
        Intent sms = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:13900000001", sms.getDataString());
        assertEquals("DMGPRS95F8048D", sms.getStringExtra("sms_body"));
    }

    @Test
    public void anOnlineDeviceIsReportedConnected() {
        Home.signedIn();
        Home.open(OtherSettingActivity.class);
        StubSupport.request(250);
        assertEquals("当前孩子设备在线，连接正常", ShadowToast.getTextOfLatestToast());
    }

    static View button(Dialog dialog, String text) {
        return find(dialog.getWindow().getDecorView(), text);
    }

    static View find(View view, String text) {
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static java.util.List<String> texts(View view) {
        java.util.List<String> out = new java.util.ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
