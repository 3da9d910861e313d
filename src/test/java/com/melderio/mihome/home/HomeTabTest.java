package com.melderio.mihome.home;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.GridView;

import com.melderio.mihome.R;
import com.melderio.mihome.StubSupport;
import com.melderio.mihome.application.DaemonApplication;
import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.main.MainActivity;
import com.melderio.mihome.ui.view.DevSwitchView;
import com.melderio.stub.DeviceCommands;
import com.melderio.stub.SafetyCommands;
import com.melderio.stub.Store;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static com.melderio.mihome.StubSupport.request;
import static com.melderio.mihome.StubSupport.server;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1-4: the home tab's dashboard, two devices in its pager, lock now and the power-save unlock, the feature grid. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    @After
    public void closeScreens() {
        StubSupport.closeScreens();
    }

    @Test
    public void dashboardShowsTheDeviceAndFollowsItsPushes() throws Exception {
        Home.signedIn();
        SafetyCommands.reportLocation(server(), Home.DEV, new SafetyCommands.Location("39.9", "116.4", "北京市东城区", ""));
        ActivityController<MainActivity> c = StubSupport.open(MainActivity.class, null);
        // This waits for the tab's first request before the parent leaves the app.
        request(217);
        // Back in the app, the tab asks for the rest: online, lock state, apps, location.
        comeBack(c, 450);
        // The test waits until power, apps and location are all stored before the card is checked.
        StubSupport.until("apps and location", () -> Home.device(Home.DEV).getMobilePower() == 80
                && !DatabaseManager.getInstance().getDaoSession().getSoftItemBeanDao().loadAll().isEmpty()
                && DatabaseManager.getInstance().getDaoSession().getDevLocationBeanDao().load(Home.DEV) != null);
        comeBack(c, 300);
        MainActivity main = c.get();
        StubSupport.until("the device card", () -> Home.texts(main.findViewById(R.id.vp_dev_views)).containsAll(
                Arrays.asList("小明", "13900000001", "80%", "未锁屏", "1位家长守护中")));
        assertTrue(Home.text(main, R.id.current_soft_use_time).startsWith("更新时间:"));
        assertEquals("北京市东城区", Home.text(main, R.id.dev_address_tv));
        // There are 16 features in the grid: 4 open a screen and 12 show the VIP prompt, as the
        // grid test counts.
        assertEquals(16, ((GridView) main.findViewById(R.id.main_gv)).getAdapter().getCount());

        DeviceCommands.reportState(server(), Home.DEV, 75, "com.example.study", "学习通", 0);
        StubSupport.until("the current app", () -> "学习通".equals(Home.text(main, R.id.current_use_app_name_tv)));
        DeviceCommands.reportLock(server(), Home.DEV, 0, 2, "21:00");
        StubSupport.until("the rule lock", () -> Home.texts(main.findViewById(R.id.vp_dev_views)).contains("解锁时间:21:00"));
        offline(main);
    }

    @Test
    public void choosingTheOtherDeviceMovesTheOtherTabs() throws Exception {
        Home.signedIn();
        Store.Device d = new Store.Device();
        d.devId = 20002L;
        d.alias = "小红";
        synchronized (server().store) {
            server().store.devices.put(d.devId, d);
            server().store.bindings.add(new Store.Binding(Home.ME, d.devId, "爸爸", 0));
        }
        ActivityController<MainActivity> c = StubSupport.open(MainActivity.class, null);
        StubSupport.until("both devices", () -> Home.device(20002L) != null && "小红".equals(Home.device(20002L).getMobileAlias()));
        comeBack(c, 280);
        ViewPager pager = c.get().findViewById(R.id.vp_dev_views);
        assertEquals(2, pager.getAdapter().getCount());
        // Paging to item 1 must make 20002 the chosen device, which the Mine tab then names.
        pager.setCurrentItem(1);
        assertEquals(20002L, DaemonApplication.getInstance().getDevId());
        Home.click(c.get().findViewById(R.id.tab_mine_rb));
        assertEquals("小红", Home.text(c.get(), R.id.cur_dev_name_tv));
    }

    @Test
    public void lockNowTheNonVipLimitsAndTheSmsCommandsOffline() throws Exception {
        Home.signedIn();
        MainActivity main = Home.home().get();
        Home.click(card(main).lockSwitch);
        // A lock sends 0 and an unlock sends 1. The switch reads 0 when locked, 1 when unlocked
        // and 2 when offline.
        assertEquals(0, request(282).in().getInt());
        StubSupport.toast("操作成功");
        assertEquals(0, card(main).lockSwitch.getLockState());
        // Cleared so the next request(282) waits for a new request, not the first one.
        server().clearReceived();
        Home.click(card(main).lockSwitch);
        assertEquals(1, request(282).in().getInt());
        StubSupport.until("unlocked", () -> card(main).lockSwitch.getLockState() == 1);
        // A second manual lock the same day: 71, the VIP prompt.
        Home.click(card(main).lockSwitch);
        StubSupport.until("the VIP prompt", () -> Home.dialogTexts().contains("VIP会员专属特权功能"));
        Home.tap("去开通");
        assertEquals(".vipcentre.ui.VipCentreActivity", Home.next(main).getComponent().getShortClassName());
        // The device is still unlocked, so the refused third tap sent no lock.
        assertEquals(1, server().store.devices.get(Home.DEV).lockStatus);
        // Locked by a rule, then a second manual unlock: 72.
        DeviceCommands.reportLock(server(), Home.DEV, 0, 2, "21:00");
        StubSupport.until("locked", () -> card(main).lockSwitch.getLockState() == 0);
        Home.click(card(main).lockSwitch);
        // A second manual unlock on the same day is refused too.
        StubSupport.toast("非VIP每天只能使用一次手动锁屏");

        offline(main);
        // Cleared so the final assertNull proves the offline lock sent no 282.
        server().clearReceived();
        Home.click(card(main).lockSwitch);
        StubSupport.toast("当前设备不在线");
        Home.tap("锁屏");
        Intent sms = Home.next(main);
        // Offline, the lock goes as an SMS to the device's number instead of a request.
        assertEquals("smsto:13900000001 DMGPRS95F8048D", sms.getData() + " " + sms.getStringExtra("sms_body"));
        assertNull(server().received(282));
    }

    @Test
    public void powerSaveUnlockAsksTheOfflineDeviceToUnlock() throws Exception {
        Home.signedIn();
        MainActivity main = Home.home().get();
        // Locked for low battery (reason 6), then offline: the lock button offers the power-save unlock.
        DeviceCommands.reportLock(server(), Home.DEV, 0, 6, "");
        StubSupport.until("locked", () -> card(main).lockSwitch.getLockState() == 0);
        offline(main);
        server().clearReceived();
        Home.click(card(main).lockSwitch);
        Home.tap("确定解锁");
        assertEquals(1, request(282).in().getInt());
    }

    @Test
    public void eachFeatureOpensItsScreenOrTheVipPrompt() throws Exception {
        Home.signedIn();
        MainActivity main = Home.home().get();
        GridView grid = main.findViewById(R.id.main_gv);
        StringBuilder opened = new StringBuilder();
        int prompts = 0;
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Dialogs are counted before the tap, so a new VIP prompt can be told apart from ones
            // already shown.
            int dialogs = ShadowDialog.getShownDialogs().size();
            // 510 ms keeps each tap just over the half second the grid requires.
            Thread.sleep(510); // the grid ignores taps less than half a second apart
            grid.performItemClick(null, i, i);
            Intent next = shadowOf(main).getNextStartedActivity();
            if (next != null) {
                opened.append(next.getComponent().getShortClassName()).append(' ');
            } else if (ShadowDialog.getShownDialogs().size() > dialogs) {
                assertTrue(Home.dialogTexts().contains("VIP会员专属特权功能"));
                ShadowDialog.getLatestDialog().dismiss();
                prompts++;
            }
        }
        assertEquals(".soft.ui.AllSoftWareActivity .soft.ui.AvailableLockActivity .eye.ui.EyeGuardActivity "
                + ".othersetting.ui.OtherSettingActivity ", opened.toString());
        // 4 screens plus 12 prompts account for all 16 grid items.
        assertEquals(12, prompts);
    }

    /** The parent leaves the app and comes back; waits for one request the resumed home tab sends. */
    static void comeBack(ActivityController<MainActivity> c, int flag) {
        // Cleared before resuming, so request(flag) waits for a request sent after the return.
        server().clearReceived();
        c.pause().resume();
        request(flag);
    }

    /** The device goes offline; a refused lock also shows state 2, so the offline push itself is waited for. */
    static void offline(MainActivity main) throws Exception {
        DeviceCommands.reportOnline(server(), Home.DEV, 1);
        StubSupport.toast("设备小明下线了");
        // Only after the offline toast does state 2 mean offline and not a refused lock.
        StubSupport.until("offline", () -> card(main).lockSwitch.getLockState() == 2);
    }

    static DevSwitchView card(MainActivity main) {
        ViewPager pager = main.findViewById(R.id.vp_dev_views);
        return (DevSwitchView) pager.getChildAt(pager.getCurrentItem());
    }
}
