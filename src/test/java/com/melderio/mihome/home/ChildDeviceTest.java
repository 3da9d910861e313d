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
import com.melderio.mihome.main.MainActivity;
import com.melderio.mihome.mine.BindAccountInfoActivity;
import com.melderio.mihome.mine.BindDevAccountActivity;
import com.melderio.mihome.mine.DevListInfoActivity;
import com.melderio.mihome.mine.DevicePhoneActivity;
import com.melderio.stub.Frame;
import com.melderio.stub.SafetyCommands;
import com.melderio.stub.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.melderio.mihome.StubSupport.request;
import static com.melderio.mihome.StubSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 8, 10, 11 and 12: the child's profile, the guardians, removing a device, notifications in the background. */
@RunWith(RobolectricTestRunner.class)
public class ChildDeviceTest {

    @Test
    public void mainParentEditsTheChildsProfile() throws Exception {
        Home.signedIn();
        DevListInfoActivity page = Home.page();
        Store.Device d = server().store.devices.get(Home.DEV);
        Home.name(page, "小明的学习机");
        assertEquals("名字长度为5字以内", ShadowToast.getTextOfLatestToast());
        Home.name(page, "明明");
        request(207);
        assertEquals("明明", d.alias);

        // The phone number, picked from the contacts on the phone screen.
        server().clearReceived();
        Home.click(page.findViewById(R.id.dev_phone_rl));
        ShadowActivity.IntentForResult toPhone = shadowOf(page).getNextStartedActivityForResult();
        DevicePhoneActivity phone = Robolectric.buildActivity(DevicePhoneActivity.class, toPhone.intent).setup().get();
        Home.click(phone.findViewById(R.id.add_device_phone_iv));
        shadowOf(phone).receiveResult(shadowOf(phone).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("phone_num", "13912345678"));
        Home.click(phone.findViewById(R.id.add_done_btn));
        shadowOf(page).receiveResult(toPhone.intent, Activity.RESULT_OK, shadowOf(phone).getResultIntent());
        request(207);
        assertEquals("13912345678", d.num);

        server().clearReceived();
        Home.click(page.findViewById(R.id.dev_sex_rl));
        Home.tap("男孩");
        request(207);
        server().clearReceived();
        Home.click(page.findViewById(R.id.dev_school_rl));
        Dialog school = ShadowDialog.getLatestDialog();
        ((EditText) school.findViewById(R.id.dialog_school_et)).setText("实验小学");
        Home.click(school.findViewById(R.id.edit_school_ok_btn));
        request(207);
        server().clearReceived();
        Home.click(page.findViewById(R.id.dev_class_rl));
        Home.tap("三年级");
        request(207);
        assertEquals("0实验小学三年级", d.sex + d.school + d.className);
        assertEquals("三年级", Home.device(Home.DEV).getClassName());
    }

    @Test
    public void anotherParentsEditArrivesAndIsAcked() throws Exception {
        Home.signedIn();
        Home.stored();
        server().push(Home.ME, Frame.of(207, Home.ME, o -> o.putLong(Home.DEV).putString("13900000009")
                .putString("明明").putInt(1).putString("2012-06-01").putString("/upload/head.png")));
        request(208);
        assertEquals("明明/upload/head.png", Home.device(Home.DEV).getMobileAlias()
                + Home.device(Home.DEV).getMobileHeadImage());
    }

    @Test
    public void mainParentRemovesASecondParentOrHandsOverTheMainRole() throws Exception {
        BindAccountInfoActivity mum = guardian();
        Home.click(mum.findViewById(R.id.bind_user_delte_tv));
        Home.tap("确定");
        assertEquals(Home.DEV, request(211).in().getLong());
        assertEquals("删除副家长成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server().store.bindingsOfDevice(Home.DEV).size());

        mum = guardian();
        Home.click(mum.findViewById(R.id.bind_user_attorn_tv));
        Home.tap("转让");
        assertEquals(Home.MUM, request(213).in().getLong());
        assertEquals("转让主家长帐户成功", ShadowToast.getTextOfLatestToast());
        assertEquals(".main.MainActivity", shadowOf(mum).getNextStartedActivity().getComponent().getShortClassName());
        assertEquals(Home.MUM, server().store.mainParent(Home.DEV));
    }

    @Test
    public void theOtherParentsChangesArriveAndAreAcked() throws Exception {
        Home.signedIn();
        Home.withMum();
        Home.stored();
        server().push(Home.ME, 213, o -> o.putLong(Home.MUM).putLong(Home.DEV).putString("").putString("")
                .putLong(Home.ME).putString("").putString(""));
        request(214);
        assertEquals(Home.MUM, Home.device(Home.DEV).getUserId());
        server().push(Home.ME, 211, o -> o.putLong(Home.DEV).putLong(Home.ME));
        request(212);
        assertNull(Home.device(Home.DEV));
    }

    @Test
    public void removedDeviceLeavesTheHomePager() throws Exception {
        Home.signedIn();
        ActivityController<MainActivity> home = Home.home();
        DevListInfoActivity page = Robolectric.buildActivity(DevListInfoActivity.class,
                new Intent().putExtra("CURRENT_DID", Home.DEV)).setup().get();
        request(215);
        home.pause();
        Home.click(page.findViewById(R.id.dev_delete_tv));
        Home.tap("确认");
        request(211);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
        assertNull(Home.device(Home.DEV));
        home.resume();
        assertFalse(Home.texts(home.get().findViewById(R.id.vp_dev_views)).contains("小明"));
    }

    @Test
    public void mainParentWithOtherGuardiansCannotRemoveTheDevice() throws Exception {
        Home.signedIn();
        Home.withMum();
        DevListInfoActivity page = Home.page();
        Home.click(page.findViewById(R.id.dev_delete_tv));
        Home.tap("确认");
        assertEquals(page.getString(R.string.delete_dev_error), ShadowToast.getTextOfLatestToast());
        assertNull(server().received(211));
    }

    @Test
    public void pushesInTheBackgroundBecomeNotifications() throws Exception {
        Home.signedIn();
        Home.stored();
        SafetyCommands.pressSos(server(), Home.DEV, "2024-05-01 08:00:00", "北京市东城区", "", "");
        assertEquals(".sos.ui.SOSDetailActivity", opens(shown("小明")));
        SafetyCommands.crossFence(server(), Home.DEV, "2024-05-01 08:10:00", 7L, "学校", 1,
                new SafetyCommands.Location("39.9", "116.4", "北京", "2024-05-01 08:10:00"), "116.4", "39.9", 300);
        assertEquals(".fence.ui.FenceOverActivity", opens(shown("离开围栏提醒")));
        Frame chat = Frame.of(850, Home.MUM, o -> o.putLong(1L).putString("小明妈妈").putString("").putInt(0)
                .putString("晚饭吃什么").putInt(0).putString("2024-05-01 18:00:00"));
        chat.sessionId = Home.ME;
        server().push(Home.ME, chat);
        Notification message = shown("小明妈妈");
        assertEquals("晚饭吃什么", message.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(".main.MainActivity", opens(message));
    }

    /** The guardian page of the second parent, opened from the device page's guardian list. */
    static BindAccountInfoActivity guardian() {
        Home.signedIn();
        Home.withMum();
        DevListInfoActivity page = Home.page();
        Home.click(page.findViewById(R.id.account_bind_list_rl));
        BindDevAccountActivity list = Robolectric.buildActivity(BindDevAccountActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        request(215);
        ListView lv = list.findViewById(R.id.account_lv);
        assertEquals(2, lv.getAdapter().getCount());
        lv.performItemClick(null, 1, 1);
        return Robolectric.buildActivity(BindAccountInfoActivity.class,
                shadowOf(list).getNextStartedActivityForResult().intent).setup().get();
    }

    static Notification shown(String title) throws InterruptedException {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        for (int i = 0; i < 50; i++) {
            for (Notification n : shadowOf(nm).getAllNotifications()) {
                if (title.equals(n.extras.getString(Notification.EXTRA_TITLE))) {
                    return n;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no notification " + title);
    }

    static String opens(Notification n) {
        return shadowOf(n.contentIntent).getSavedIntent().getComponent().getShortClassName();
    }
}
