package com.melderio.mihome.home;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.melderio.mihome.R;
import com.melderio.mihome.StubSupport;
import com.melderio.mihome.bean.BullyBean;
import com.melderio.mihome.main.MainActivity;
import com.melderio.mihome.mine.BindAccountInfoActivity;
import com.melderio.mihome.mine.BindDevAccountActivity;
import com.melderio.mihome.mine.DevListInfoActivity;
import com.melderio.mihome.mine.DevicePhoneActivity;
import com.melderio.mihome.othersetting.ui.OtherSettingActivity;
import com.melderio.stub.Frame;
import com.melderio.stub.OtherSettingCommands;
import com.melderio.stub.SafetyCommands;
import com.melderio.stub.Store;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashSet;
import java.util.stream.Collectors;

import static com.melderio.mihome.StubSupport.request;
import static com.melderio.mihome.StubSupport.server;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 8, 10, 11 and 12: the child's profile, the guardians, removing a device, notifications in the background; covered screens. */
@RunWith(RobolectricTestRunner.class)
public class ChildDeviceTest {

    /**
     * Screens opened by one test are closed before the next one starts.
     */
    @After
    public void closeScreens() {
        StubSupport.closeScreens();
    }

    @Test
    public void mainParentEditsTheChildsProfile() throws Exception {
        Home.signedIn();
        DevListInfoActivity page = Home.page();
        Store.Device d = server().store.devices.get(Home.DEV);
        // This name is too long and must be refused with the length toast. The alias is only
        // checked after the second, shorter name.
        Home.name(page, "小明的学习机");
        StubSupport.toast("名字长度为5字以内");
        Home.name(page, "明明");
        StubSupport.until("the saved name", () -> "明明".equals(d.alias));
        // The phone number, picked from the contacts on the phone screen.
        Home.click(page.findViewById(R.id.dev_phone_rl));
        // The page starts the phone screen for a result. This intent is kept so the phone screen's
        // result can be handed back to the page below.
        ShadowActivity.IntentForResult toPhone = shadowOf(page).getNextStartedActivityForResult();
        DevicePhoneActivity phone = StubSupport.open(DevicePhoneActivity.class, toPhone.intent).get();
        Home.click(phone.findViewById(R.id.add_device_phone_iv));
        // The contacts pick is played by returning a "phone_num" result to the request the phone
        // screen itself started.
        shadowOf(phone).receiveResult(shadowOf(phone).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("phone_num", "13912345678"));
        Home.click(phone.findViewById(R.id.add_done_btn));
        // Robolectric does not route results between activities, so the phone screen's result
        // intent is given to the page by hand.
        shadowOf(page).receiveResult(toPhone.intent, Activity.RESULT_OK, shadowOf(phone).getResultIntent());
        StubSupport.until("the saved number", () -> "13912345678".equals(d.num));
        Home.click(page.findViewById(R.id.dev_school_rl));
        Dialog school = ShadowDialog.getLatestDialog();
        ((EditText) school.findViewById(R.id.dialog_school_et)).setText("实验小学");
        Home.click(school.findViewById(R.id.edit_school_ok_btn));
        StubSupport.until("the saved school", () -> "实验小学".equals(d.school));
        Home.click(page.findViewById(R.id.dev_class_rl));
        Home.tap("三年级");
        StubSupport.until("the saved grade", () -> "三年级".equals(d.className));
        // This reads the phone's stored DeviceBean, so the name and grade must have reached local
        // storage, not only the server store.
        assertEquals("明明三年级", Home.device(Home.DEV).getMobileAlias() + Home.device(Home.DEV).getClassName());
    }

    @Test
    public void mainParentRemovesASecondParentOrHandsOverTheMainRole() throws Exception {
        // With true, guardian first shows that the device cannot be removed while a second parent
        // is bound.
        BindAccountInfoActivity mum = guardian(true);
        Home.click(mum.findViewById(R.id.bind_user_delte_tv));
        Home.tap("确定");
        // The removal request carries the device id first.
        assertEquals(Home.DEV, request(211).in().getLong());
        StubSupport.toast("删除副家长成功");
        // After the removal only one binding of the device is left.
        assertEquals(1, server().store.bindingsOfDevice(Home.DEV).size());

        // guardian signs in again, which resets the bindings, and withMum binds MUM again, so the
        // hand-over starts from two parents.
        mum = guardian(false);
        Home.click(mum.findViewById(R.id.bind_user_attorn_tv));
        Home.tap("转让");
        assertEquals(Home.MUM, request(213).in().getLong());
        StubSupport.toast("转让主家长帐户成功");
        // A successful hand-over returns to the main screen.
        assertEquals(".main.MainActivity", Home.next(mum).getComponent().getShortClassName());
        assertEquals(Home.MUM, server().store.mainParent(Home.DEV));
    }

    @Test
    public void theOtherParentsChangesArriveAndAreAcked() throws Exception {
        Home.signedIn();
        Home.withMum();
        Home.stored();
        server().push(Home.ME, 207, o -> o.putLong(Home.DEV).putString("13900000009").putString("明明")
                .putInt(1).putString("2012-06-01").putString("/upload/head.png"));
        // This waits until the app sends 208, so the database is read only after the push has been
        // handled.
        request(208);
        assertEquals("明明/upload/head.png", Home.device(Home.DEV).getMobileAlias()
                + Home.device(Home.DEV).getMobileHeadImage());
        server().push(Home.ME, 213, o -> o.putLong(Home.MUM).putLong(Home.DEV).putString("").putString("")
                .putLong(Home.ME).putString("").putString(""));
        request(214);
        // After the hand-over push, MUM is the device's user on this phone.
        assertEquals(Home.MUM, Home.device(Home.DEV).getUserId());
        // Removed by the new main parent, the device leaves this phone.
        server().push(Home.ME, 211, o -> o.putLong(Home.DEV).putLong(Home.ME));
        request(212);
        assertNull(Home.device(Home.DEV));
    }

    @Test
    public void removedDeviceLeavesTheHomePager() throws Exception {
        Home.signedIn();
        ActivityController<MainActivity> home = Home.home();
        DevListInfoActivity page = StubSupport.open(DevListInfoActivity.class, new Intent().putExtra("CURRENT_DID", Home.DEV)).get();
        StubSupport.until("the guardians", () -> "爸爸".equals(Home.text(page, R.id.dev_relation_tv)));
        // The home tab stays paused while the page is on top. Only resuming it must refresh the
        // pager.
        home.pause();
        Home.click(page.findViewById(R.id.dev_delete_tv));
        Home.tap("确认");
        StubSupport.toast("删除成功");
        assertTrue(page.isFinishing());
        assertNull(Home.device(Home.DEV));
        home.resume();
        // Once resumed, the pager must no longer show the removed device's name.
        assertFalse(Home.texts(home.get().findViewById(R.id.vp_dev_views)).contains("小明"));
    }

    @Test
    public void coveredScreensHearRepliesWhenShownAgain() throws Exception {
        Home.signedIn();
        Home.stored();
        OtherSettingCommands.switchesOf(server().store, Home.DEV).put(2, 1);
        ActivityController<OtherSettingActivity> settings = StubSupport.open(OtherSettingActivity.class, null);
        // This waits for the settings reply, so the screen has its switches before it is covered.
        request(604);
        // Covered (the call rule screen), then shown again.
        settings.pause().stop().restart().resume();
        // The sleep must stay above half a second. A shorter one lets the tap be ignored and
        // request(602) never arrives.
        Thread.sleep(600); // the switches ignore taps less than half a second apart
        Home.click(settings.get().findViewById(R.id.time_switch_btn));
        request(602);
        StubSupport.toast("已禁止修改时间");

        ActivityController<DevListInfoActivity> page = StubSupport.open(DevListInfoActivity.class,
                new Intent().putExtra("CURRENT_DID", Home.DEV));
        StubSupport.until("the guardians", () -> "爸爸".equals(Home.text(page.get(), R.id.dev_relation_tv)));
        // The same covered-then-shown cycle for the device page, whose removal reply must still
        // arrive afterwards.
        page.pause().stop().restart().resume();
        Home.click(page.get().findViewById(R.id.dev_delete_tv));
        Home.tap("确认");
        StubSupport.toast("删除成功");
        assertTrue(page.get().isFinishing());
    }

    @Test
    public void pushesInTheBackgroundBecomeNotifications() throws Exception {
        Home.signedIn();
        Home.stored();
        SafetyCommands.pressSos(server(), Home.DEV, "2024-05-01 08:00:00", "北京市东城区", "", "");
        assertEquals(".sos.ui.SOSDetailActivity", opens(shown("小明")));
        // A second SOS opens its own details, not the first one's.
        SafetyCommands.pressSos(server(), Home.DEV, "2024-05-01 08:05:00", "北京市西城区", "", "");
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The test waits for two notifications, not one: the second SOS must add a notification
        // rather than replace the first.
        StubSupport.until("two SOS notifications", () -> shadowOf(nm).getAllNotifications().size() == 2);
        // Both addresses must be found, so each notification's intent carries its own SOS, not the
        // latest one.
        assertEquals(new HashSet<>(Arrays.asList("北京市东城区", "北京市西城区")), shadowOf(nm).getAllNotifications().stream()
                .map(n -> ((BullyBean) shadowOf(n.contentIntent).getSavedIntent().getParcelableExtra("bullyBean"))
                        .getAddress()).collect(Collectors.toSet()));
        SafetyCommands.crossFence(server(), Home.DEV, "2024-05-01 08:10:00", 7L, "学校", 1,
                new SafetyCommands.Location("39.9", "116.4", "北京", ""), "116.4", "39.9", 300);
        assertEquals(".fence.ui.FenceOverActivity", opens(shown("离开围栏提醒")));
        Frame chat = Frame.of(850, Home.MUM, o -> o.putLong(1L).putString("小明妈妈").putString("").putInt(0)
                .putString("晚饭吃什么").putInt(0).putString("2024-05-01 18:00:00"));
        // The chat frame is sent in this user's session before it is pushed.
        chat.sessionId = Home.ME;
        server().push(Home.ME, chat);
        Notification message = shown("小明妈妈");
        assertEquals("晚饭吃什么", message.extras.getString(Notification.EXTRA_TEXT));
        // A chat notification opens the main screen.
        assertEquals(".main.MainActivity", opens(message));
    }

    /** The second parent's page, from the device page's guardian list; first the device cannot be removed. */
    static BindAccountInfoActivity guardian(boolean tryRemovingTheDevice) throws Exception {
        Home.signedIn();
        Home.withMum();
        DevListInfoActivity page = Home.page();
        if (tryRemovingTheDevice) {
            Home.click(page.findViewById(R.id.dev_delete_tv));
            Home.tap("确认");
            StubSupport.toast(page.getString(R.string.delete_dev_error));
            // No removal request reaches the server while a second parent is bound.
            assertNull(server().received(211));
        }
        Home.click(page.findViewById(R.id.account_bind_list_rl));
        BindDevAccountActivity list = StubSupport.open(BindDevAccountActivity.class, Home.next(page)).get();
        ListView lv = list.findViewById(R.id.account_lv);
        StubSupport.until("two guardians", () -> lv.getAdapter().getCount() == 2);
        // Row 1 of the two guardians is opened. The callers then act on MUM through this page.
        lv.performItemClick(null, 1, 1);
        return StubSupport.open(BindAccountInfoActivity.class, shadowOf(list).getNextStartedActivityForResult().intent).get();
    }

    static Notification shown(String title) {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification[] found = new Notification[1];
        // A lambda cannot assign a local, so the match is kept in found[0]. until polls until a
        // notification with this title exists.
        StubSupport.until("the notification " + title, () -> (found[0] = shadowOf(nm).getAllNotifications().stream()
                .filter(n -> title.equals(n.extras.getString(Notification.EXTRA_TITLE))).findFirst().orElse(null)) != null);
        return found[0];
    }

    static String opens(Notification n) {
        // The short class name is relative to the app package, e.g. ".main.MainActivity".
        return shadowOf(n.contentIntent).getSavedIntent().getComponent().getShortClassName();
    }
}
