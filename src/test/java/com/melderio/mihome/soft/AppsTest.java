package com.melderio.mihome.soft;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.melderio.mihome.R;
import com.melderio.mihome.soft.ui.AddSoftActivity;
import com.melderio.mihome.soft.ui.AllSoftWareActivity;
import com.melderio.mihome.soft.ui.AvailableLockActivity;
import com.melderio.mihome.soft.ui.EditSoftGroupActivity;
import com.melderio.mihome.soft.ui.GroupSoftWareActivity;
import com.melderio.mihome.soft.ui.SoftMobileDateActivity;
import com.melderio.mihome.ui.view.SwitchButton;
import com.melderio.stub.SoftCommands;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static com.melderio.mihome.StubSupport.request;
import static com.melderio.mihome.StubSupport.server;
import static com.melderio.mihome.soft.Kid.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Apps, blocking, uninstalling, pinning, study mode, groups, mobile data. */
@RunWith(RobolectricTestRunner.class)
public class AppsTest {

    private static RecyclerView allApps() {
        RecyclerView list = open(AllSoftWareActivity.class).findViewById(R.id.soft_group_rv);
        request(450);
        fresh();
        return list;
    }

    private static String name(RecyclerView list, int position) {
        return text(row(list, position), R.id.soft_name_tv);
    }

    @Test
    public void appsShowTheirRunTimeAndWeChatOpensItsMiniPrograms() throws Exception {
        signedIn();
        RecyclerView list = allApps();
        // Header, the user apps (the mini program folded under WeChat), then the system app.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("王者荣耀", name(list, 1));
        assertTrue(text(row(list, 1), R.id.soft_state_tv).contains("已使用2小时1分0秒"));
        pause();
        click(row(list, 2).findViewById(R.id.soft_item_container));
        assertEquals("跳一跳", name(list, 3));
    }

    /** A mini program stored as a system app still loads the list and unfolds under WeChat. */
    @Test
    public void aMiniProgramStoredAsASystemAppStillLoadsTheListAndUnfoldsUnderWeChat() throws Exception {
        signedIn();
        synchronized (server().store) {
            app("com.tencent.mm.appbrand.jump").isSystem = 1;
        }
        RecyclerView list = allApps();
        // Header, the game, WeChat, then the calculator; the mini program stays folded.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("微信(点击查看小程序)", name(list, 2));
        pause();
        click(row(list, 2).findViewById(R.id.soft_item_container));
        assertEquals("跳一跳", name(list, 3));
    }

    @Test
    public void blockingAnAppUsableWhileLockedTakesItOffTheLockListToo() throws Exception {
        signedIn();
        RecyclerView list = allApps();
        touch(row(list, 1).findViewById(R.id.soft_available_btn));
        tap("确定");
        request(464);
        request(446);
        assertEquals("1 0 已停用", app("com.example.game").available + " " + app("com.example.game").lock + " " + toast());
        fresh();
        touch(row(list, 1).findViewById(R.id.soft_available_btn));
        request(446);
        assertEquals(0, app("com.example.game").available);
    }

    @Test
    public void appsAndMiniProgramsAreUninstalledButNotSystemApps() throws Exception {
        signedIn();
        RecyclerView list = allApps();
        click(row(list, 3).findViewById(R.id.swipe_delete_menu));
        assertEquals("系统应用,不可卸载", toast());
        click(row(list, 1).findViewById(R.id.swipe_delete_menu));
        request(444);
        assertNull(app("com.example.game"));
        pause();
        click(row(list, 1).findViewById(R.id.soft_item_container));
        fresh();
        click(row(list, 2).findViewById(R.id.swipe_delete_menu));
        request(444);
        assertNull(app("com.tencent.mm.appbrand.jump"));
        assertEquals("跳一跳卸载成功", toast());
    }

    @Test
    public void aPinnedAppStaysOnTopWhenTheListComesAgain() throws Exception {
        signedIn();
        RecyclerView list = allApps();
        row(list, 3).findViewById(R.id.soft_item_container).performLongClick();
        tap("置顶");
        assertEquals("计算器", name(list, 1));
        assertEquals("计算器", name(allApps(), 1));
    }

    @Test
    public void studyModeChoosesTheAppsUsableWhileLocked() throws Exception {
        signedIn();
        synchronized (server().store) {
            app("com.example.game").available = 1;
            app("com.example.game").lock = 0;
        }
        allApps();
        RecyclerView list = open(AvailableLockActivity.class).findViewById(R.id.available_soft_rv);
        // Newest first, no mini programs: calculator, game, WeChat.
        SwitchButton weChat = row(list, 2).findViewById(R.id.soft_available_btn);
        assertTrue(weChat.isChecked());
        click(weChat);
        request(464);
        assertEquals(0, app("com.tencent.mm").lock);
        // Allowing the blocked game while locked also unblocks it, once confirmed.
        fresh();
        click(row(list, 1).findViewById(R.id.soft_available_btn));
        tap("确定");
        request(446);
        request(464);
        assertEquals("0 1", app("com.example.game").available + " " + app("com.example.game").lock);
    }

    @Test
    public void aGroupIsCreatedWithItsAppsThenSwitchedOffEditedAndDeleted() throws Exception {
        signedIn();
        allApps();
        GroupSoftWareActivity screen = open(GroupSoftWareActivity.class);
        request(454);
        RecyclerView list = screen.findViewById(R.id.soft_group_rv);
        click(screen, R.id.add_soft_btn);
        Intent add = shadowOf(screen).getNextStartedActivity();
        EditSoftGroupActivity editor = Robolectric.buildActivity(EditSoftGroupActivity.class, add).setup().get();
        type(editor, R.id.soft_group_minutes_et, "60");
        click(editor, R.id.soft_group_done_tv);
        assertEquals("请填写分组名称", toast());
        type(editor, R.id.soft_group_name_et, "游戏");
        click(editor, R.id.soft_group_apps_rl);
        Intent pick = shadowOf(editor).getNextStartedActivity();
        AddSoftActivity apps = Robolectric.buildActivity(AddSoftActivity.class, pick).setup().get();
        ListView choices = apps.findViewById(R.id.soft_add_lv);
        // No mini programs, no system apps: WeChat and the game.
        assertEquals("王者荣耀", text(row(choices, 1), R.id.add_soft_name_tv));
        pick(choices, 1);
        click(apps, R.id.toolbar_add_done);
        shadowOf(editor).receiveResult(pick, 1, shadowOf(apps).getResultIntent());
        click(editor, R.id.soft_group_done_tv);
        request(452);
        assertEquals(23, shadowOf(editor).getResultCode());
        Map<Long, SoftCommands.Group> groups = SoftCommands.soft(server().store).groups.get(ID);
        SoftCommands.Group g = groups.values().iterator().next();
        assertEquals("游戏 com.example.game 60 127", g.name + " " + g.packages + " " + g.minutes + " " + g.fre);

        fresh();
        shadowOf(screen).receiveResult(add, 23, null);
        request(454);
        assertEquals("游戏", text(row(list, 1), R.id.soft_group_title_tv));
        fresh();
        touch(row(list, 1).findViewById(R.id.soft_available_btn));
        request(452);
        assertEquals(0, groups.get(g.rid).status);
        pause();
        click(row(list, 1).findViewById(R.id.soft_group_root));
        editor = Robolectric.buildActivity(EditSoftGroupActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        assertEquals("60", text(editor, R.id.soft_group_minutes_et));
        type(editor, R.id.soft_group_minutes_et, "90");
        fresh();
        click(editor, R.id.soft_group_done_tv);
        request(452);
        assertEquals(90, groups.get(g.rid).minutes);
        fresh();
        click(row(list, 1).findViewById(R.id.swipe_delete_menu));
        request(452);
        assertTrue(groups.isEmpty());
        assertEquals(0, list.getAdapter().getItemCount());
    }

    private static void cap(ListView list, String megabytes) throws Exception {
        pause();
        pick(list, 1);
        type(dialog(), R.id.dialog_gprs_et, megabytes);
        click(dialog().findViewById(R.id.edit_gprs_ok_btn));
    }

    @Test
    public void anAppGetsAMonthlyCapAndLosesMobileData() throws Exception {
        signedIn();
        SoftMobileDateActivity screen = open(SoftMobileDateActivity.class);
        request(450);
        request(456);
        ListView list = screen.findViewById(R.id.app_mobile_date_lv);
        assertEquals("王者荣耀 无限制", text(row(list, 1), R.id.app_name_tv) + " " + text(row(list, 1), R.id.limit_app_net_tv));
        cap(list, "3000000");
        assertEquals("最大为2000G,请重新输入", toast());
        cap(list, "500");
        request(458);
        SoftCommands.MobileData game = SoftCommands.soft(server().store).mobile.get(ID).get("com.example.game");
        assertEquals(500 * 1024, game.cap);
        assertEquals("500.00MB", text(screen, R.id.soft_all_limit_tv));
        fresh();
        click(row(list, 1).findViewById(R.id.gprs_switch_button));
        tap("确定");
        request(458);
        assertEquals(0, game.gprs);
    }
}
