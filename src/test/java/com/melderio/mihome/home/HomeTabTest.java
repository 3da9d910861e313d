package com.melderio.mihome.home;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.GridView;

import com.melderio.mihome.R;
import com.melderio.mihome.application.DaemonApplication;
import com.melderio.mihome.bean.ImageTitle;
import com.melderio.mihome.main.MainActivity;
import com.melderio.mihome.ui.view.DevSwitchView;
import com.melderio.stub.DeviceCommands;
import com.melderio.stub.SafetyCommands;
import com.melderio.stub.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import static com.melderio.mihome.StubSupport.request;
import static com.melderio.mihome.StubSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1-4: the home tab's dashboard, two devices in its pager, lock now, and the feature grid. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    @Test
    public void dashboardShowsTheDeviceAndFollowsItsPushes() throws Exception {
        Home.signedIn();
        SafetyCommands.reportLocation(server(), Home.DEV,
                new SafetyCommands.Location("39.908", "116.397", "北京市东城区", "2024-05-01 08:00:00"));
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        request(217);
        request(215);
        // Back in the app (resume), the dashboard asks for the rest: online, lock, apps, location.
        comeBack(c, 450);
        comeBack(c, 300);
        MainActivity main = c.get();
        List<String> card = Home.texts(main.findViewById(R.id.vp_dev_views));
        assertTrue(card.toString(), card.containsAll(java.util.Arrays.asList("小明", "13900000001", "80%", "未锁屏",
                "1位家长守护中")));
        assertTrue(Home.text(main, R.id.current_soft_use_time).startsWith("更新时间:"));
        assertEquals("北京市东城区", Home.text(main, R.id.dev_address_tv));
        assertEquals(16, ((GridView) main.findViewById(R.id.main_gv)).getAdapter().getCount());

        DeviceCommands.reportState(server(), Home.DEV, 75, "com.example.study", "学习通", 0);
        request(403);
        assertEquals("学习通", Home.text(main, R.id.current_use_app_name_tv));
        DeviceCommands.reportLock(server(), Home.DEV, 0, 2, "21:00");
        request(289);
        assertTrue(Home.texts(main.findViewById(R.id.vp_dev_views)).contains("解锁时间:21:00"));
        assertEquals(0, card(main).lockSwitch.getLockState());
        DeviceCommands.reportOnline(server(), Home.DEV, 1);
        request(253);
        assertEquals("设备小明下线了", ShadowToast.getTextOfLatestToast());
        request(280);
        assertEquals(2, card(main).lockSwitch.getLockState());
    }

    @Test
    public void choosingTheOtherDeviceMovesTheOtherTabs() throws Exception {
        Home.signedIn();
        synchronized (server().store) {
            Store.Device d = new Store.Device();
            d.devId = 20002L;
            d.alias = "小红";
            server().store.devices.put(d.devId, d);
            server().store.bindings.add(new Store.Binding(Home.ME, d.devId, "爸爸", 0));
        }
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        request(219);
        comeBack(c, 280);
        ViewPager pager = c.get().findViewById(R.id.vp_dev_views);
        assertEquals(2, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        assertEquals(20002L, DaemonApplication.getInstance().getDevId());
        Home.click(c.get().findViewById(R.id.tab_mine_rb));
        assertEquals("小红", Home.text(c.get(), R.id.cur_dev_name_tv));
    }

    @Test
    public void lockAndUnlockNowThenTheNonVipLimits() throws Exception {
        Home.signedIn();
        MainActivity main = Home.home().get();
        Home.click(card(main).lockSwitch);
        assertEquals(0, request(282).in().getInt());
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, card(main).lockSwitch.getLockState());
        server().clearReceived();
        Home.click(card(main).lockSwitch);
        assertEquals(1, request(282).in().getInt());
        assertEquals(1, card(main).lockSwitch.getLockState());

        server().clearReceived();
        Home.click(card(main).lockSwitch);
        request(282);
        assertTrue(Home.dialogTexts().contains("VIP会员专属特权功能"));
        Home.tap("去开通");
        assertEquals(".vipcentre.ui.VipCentreActivity", shadowOf(main).getNextStartedActivity().getComponent()
                .getShortClassName());
        assertEquals(1, server().store.devices.get(Home.DEV).lockStatus);

        DeviceCommands.reportLock(server(), Home.DEV, 0, 2, "21:00");
        request(289);
        server().clearReceived();
        Home.click(card(main).lockSwitch);
        request(282);
        assertEquals("非VIP每天只能使用一次手动锁屏", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineDeviceOffersTheSmsCommands() throws Exception {
        Home.signedIn();
        MainActivity main = Home.home().get();
        DeviceCommands.reportOnline(server(), Home.DEV, 1);
        request(253);
        request(280);
        server().clearReceived();
        Home.click(card(main).lockSwitch);
        assertEquals("当前设备不在线", ShadowToast.getTextOfLatestToast());
        Home.tap("锁屏");
        Intent sms = shadowOf(main).getNextStartedActivity();
        assertEquals("smsto:13900000001", sms.getData().toString());
        assertEquals("DMGPRS95F8048D", sms.getStringExtra("sms_body"));
        assertNull(server().received(282));
    }

    @Test
    public void eachFeatureOpensItsScreenOrTheVipPrompt() throws Exception {
        Home.signedIn();
        MainActivity main = Home.home().get();
        GridView grid = main.findViewById(R.id.main_gv);
        Set<String> opened = new TreeSet<>();
        int prompts = 0;
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            int dialogs = ShadowDialog.getShownDialogs().size();
            Thread.sleep(510); // the grid ignores taps less than half a second apart
            grid.performItemClick(null, i, i);
            Intent next = shadowOf(main).getNextStartedActivity();
            if (next != null) {
                opened.add(((ImageTitle) grid.getAdapter().getItem(i)).getTitle() + next.getComponent().getShortClassName());
            } else if (ShadowDialog.getShownDialogs().size() > dialogs) {
                assertTrue(Home.dialogTexts().contains("VIP会员专属特权功能"));
                ShadowDialog.getLatestDialog().dismiss();
                prompts++;
            }
        }
        assertEquals("[其他设置.othersetting.ui.OtherSettingActivity, 学习模式.soft.ui.AvailableLockActivity, "
                + "护眼模式.eye.ui.EyeGuardActivity, 软件管理.soft.ui.AllSoftWareActivity]", opened.toString());
        assertEquals(12, prompts);
    }

    @Test
    public void theDedicatedPhonePlatformSkipsTheVipCheck() throws Exception {
        Home.signedIn();
        server().store.devices.get(Home.DEV).platform = 3;
        MainActivity main = Home.home().get();
        Thread.sleep(510);
        ((GridView) main.findViewById(R.id.main_gv)).performItemClick(null, 0, 0);
        assertEquals(".time.TimeManagerActivity", shadowOf(main).getNextStartedActivity().getComponent().getShortClassName());
    }

    /** The parent leaves the app and comes back; waits for one request the resumed home tab sends. */
    static void comeBack(ActivityController<MainActivity> c, int flag) {
        server().clearReceived();
        c.pause().resume();
        request(flag);
    }

    static DevSwitchView card(MainActivity main) {
        ViewPager pager = main.findViewById(R.id.vp_dev_views);
        return (DevSwitchView) pager.getChildAt(pager.getCurrentItem());
    }
}
