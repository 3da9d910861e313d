package com.melderio.mihome.phone;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.StubSupport;
import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.bean.DeviceBean;
import com.melderio.mihome.bean.RemoteScreenBean;
import com.melderio.mihome.greendao.gen.RemoteScreenBeanDao;
import com.melderio.mihome.othersetting.ui.OtherSettingActivity;
import com.melderio.mihome.othersetting.ui.RemoteScreenActivity;
import com.melderio.mihome.othersetting.ui.SetCallLevelActivity;
import com.melderio.mihome.othersetting.ui.ViewPagerActivity;
import com.melderio.mihome.othersetting.ui.WalkInForbidActivity;
import com.melderio.mihome.ui.view.SwitchButton;
import com.melderio.mihome.util.FileUploader;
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

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The child device's call rule, system locks, walk sensitivity, data connection, screenshots. */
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
        shadowOf(settings).receiveResult(open, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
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
        Home.find(ShadowDialog.getLatestDialog(), "取消").performClick();
        assertTrue(time.isChecked());
        assertEquals(Integer.valueOf(0), switches().get(2));
        Home.pause();
        time.performClick();
        StubSupport.server().clearReceived();
        Home.find(ShadowDialog.getLatestDialog(), "确认").performClick();
        StubSupport.request(602);
        assertEquals(Integer.valueOf(1), switches().get(2));
        assertEquals("已允许修改时间", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anOnlineDeviceIsReportedAndAVipOnlySwitchAsksToJoinVip() {
        Home.signedIn();
        DeviceBean d = DatabaseManager.getInstance().getDaoSession().getDeviceBeanDao().load(Home.ID);
        d.setVipFuncs(Store.SEED_VIP_FUNCS + ",30");
        DatabaseManager.getInstance().getDaoSession().getDeviceBeanDao().update(d);
        OtherSettingActivity settings = Home.open(OtherSettingActivity.class);
        StubSupport.request(250);
        assertEquals("当前孩子设备在线，连接正常", ShadowToast.getTextOfLatestToast());
        View time = settings.findViewById(R.id.time_switch_btn);
        time.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertFalse(time.isEnabled());
        assertNotNull(Home.find(ShadowDialog.getLatestDialog(), "VIP会员专属特权功能"));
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
        Home.find(ShadowDialog.getLatestDialog(), "一般").performClick();
        StubSupport.request(602);
        assertEquals(Integer.valueOf(3), switches().get(6));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals("一般", status.getText().toString());
    }

    /** Turning the walk-not-look switch on sets the lowest sensitivity (1), not off (0). */
    @Test
    public void turningTheWalkSwitchOnSetsTheLowestSensitivity() {
        Home.signedIn();
        switches().put(6, 0);
        OtherSettingActivity settings = Home.open(OtherSettingActivity.class);
        StubSupport.request(604);
        SwitchButton walk = (SwitchButton) settings.findViewById(R.id.walk_switch_btn);
        assertFalse(walk.isChecked());
        Home.pause();
        walk.performClick();
        StubSupport.request(602);
        assertTrue(walk.isChecked());
        assertEquals(Integer.valueOf(1), switches().get(6));
    }

    @Test
    public void anOfflineDeviceOffersTheSmsLockAndUnlock() {
        Home.signedIn();
        Home.online(1);
        OtherSettingActivity settings = Home.open(OtherSettingActivity.class);
        StubSupport.request(250);
        Home.find(ShadowDialog.getLatestDialog(), "锁屏").performClick();
        Intent sms = shadowOf(settings).getNextStartedActivity();
        assertEquals("smsto:13900000001", sms.getDataString());
        assertEquals("DMGPRS95F8048D", sms.getStringExtra("sms_body"));
    }

    @Test
    public void takesARemoteScreenshotAndShowsIt() throws Exception {
        Home.signedIn();
        Home.online(1);
        RemoteScreenActivity screen = Home.open(RemoteScreenActivity.class);
        Home.pause();
        screen.findViewById(R.id.remote_shot_tv).performClick();
        StubSupport.request(530);
        assertEquals("设备不在线,无法截屏", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        Home.online(0);
        StubSupport.server().clearReceived();
        Home.pause();
        screen.findViewById(R.id.remote_shot_tv).performClick();
        StubSupport.request(530);
        Intent show = shadowOf(screen).getNextStartedActivity();
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.remote_screen_rv)).getAdapter().getItemCount());
        ViewPagerActivity pager = Home.open(ViewPagerActivity.class, show);
        assertEquals("截屏成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ((ViewPager) pager.findViewById(R.id.view_pager)).getAdapter().getCount());
        // The picture is served by the media host under the path the reply named.
        String url = FileUploader.buildUrl(show.getStringExtra("path"));
        try (Response picture = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(200, picture.code());
            assertEquals('P', picture.body().bytes()[1]);
        }
    }

    /** Screens chosen by a long press and a tap stay chosen when the rows are bound again, and are deleted. */
    @Test
    public void chosenScreenshotsSurviveARebindAndAreDeleted() {
        Home.signedIn();
        RemoteScreenBeanDao shots = DatabaseManager.getInstance().getDaoSession().getRemoteScreenBeanDao();
        shots.deleteAll();
        shots.insert(new RemoteScreenBean("/shots/a.png", "2024-10-10 10:00:00"));
        shots.insert(new RemoteScreenBean("/shots/b.png", "2024-10-10 09:00:00"));
        RemoteScreenActivity screen = Home.open(RemoteScreenActivity.class);
        RecyclerView days = (RecyclerView) screen.findViewById(R.id.remote_screen_rv);
        shot(days, 0).performLongClick();
        shot(days, 1).performClick();
        // The rows are bound again, as when they scroll back into view.
        days.getAdapter().notifyDataSetChanged();
        assertTrue(((android.widget.CheckBox) shot(days, 1).findViewById(R.id.grid_view_cb_check)).isChecked());
        screen.findViewById(R.id.remote_delete_tv).performClick();
        assertEquals(0, shots.count());
    }

    /** The screenshot at this place of the first date's grid, the list laid out on a phone-sized screen. */
    private static View shot(RecyclerView days, int position) {
        days.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        days.layout(0, 0, 1080, 1920);
        RecyclerView grid = (RecyclerView) days.getLayoutManager().findViewByPosition(0).findViewById(R.id.item_remote_recyc_view);
        return grid.getLayoutManager().findViewByPosition(position);
    }
}
