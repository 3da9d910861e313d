package com.melderio.mihome.soft;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.StubSupport;
import com.melderio.mihome.soft.ui.AllSoftWareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Issue 6, job 1: the child's apps with run time, WeChat's mini programs under WeChat. */
@RunWith(RobolectricTestRunner.class)
public class AppListTest {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void allAppsShowRunTimeAndWeChatOpensItsMiniPrograms() {
        Kid.signedIn();
        AllSoftWareActivity screen = Robolectric.buildActivity(AllSoftWareActivity.class).setup().get();
        StubSupport.request(450);
        RecyclerView list = screen.findViewById(R.id.soft_group_rv);
        // Header, the two user apps (mini program folded away), then the system app.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("全部应用(包括小程序)", text(Kid.row(list, 0), R.id.item_type_tv));
        assertEquals("王者荣耀", text(Kid.row(list, 1), R.id.soft_name_tv));
        assertTrue(text(Kid.row(list, 1), R.id.soft_state_tv).contains("已使用2小时1分0秒"));
        assertEquals("微信(点击查看小程序)", text(Kid.row(list, 2), R.id.soft_name_tv));
        assertEquals("计算器", text(Kid.row(list, 3), R.id.soft_name_tv));

        Kid.row(list, 2).findViewById(R.id.soft_item_container).performClick();
        StubSupport.idle();
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("跳一跳", text(Kid.row(list, 3), R.id.soft_name_tv));
    }

    @Test
    public void blockingAnAppAllowedWhileLockedAlsoTakesItOffTheLockList() {
        Kid.signedIn();
        AllSoftWareActivity screen = Robolectric.buildActivity(AllSoftWareActivity.class).setup().get();
        StubSupport.request(450);
        RecyclerView list = screen.findViewById(R.id.soft_group_rv);
        StubSupport.server().clearReceived();

        Kid.touch(Kid.row(list, 1).findViewById(R.id.soft_available_btn));
        Kid.tap("确定");
        StubSupport.request(464);
        StubSupport.request(446);
        assertEquals(1, Kid.app("com.example.game").available);
        assertEquals(0, Kid.app("com.example.game").lock);
        assertEquals("已停用", Kid.toast());

        StubSupport.server().clearReceived();
        Kid.touch(Kid.row(list, 1).findViewById(R.id.soft_available_btn));
        StubSupport.request(446);
        assertEquals(0, Kid.app("com.example.game").available);
        assertEquals("已启用", Kid.toast());
    }

    @Test
    public void uninstallingAnAppAndDeletingAMiniProgram() {
        Kid.signedIn();
        AllSoftWareActivity screen = Robolectric.buildActivity(AllSoftWareActivity.class).setup().get();
        StubSupport.request(450);
        RecyclerView list = screen.findViewById(R.id.soft_group_rv);
        StubSupport.server().clearReceived();
        Kid.row(list, 3).findViewById(R.id.swipe_delete_menu).performClick();
        assertEquals("系统应用,不可卸载", Kid.toast());

        Kid.row(list, 1).findViewById(R.id.swipe_delete_menu).performClick();
        StubSupport.request(444);
        assertEquals(null, Kid.app("com.example.game"));
        assertEquals("王者荣耀卸载成功", Kid.toast());
        assertEquals(3, list.getAdapter().getItemCount());

        Kid.pause();
        Kid.row(list, 1).findViewById(R.id.soft_item_container).performClick();
        StubSupport.idle();
        assertEquals("跳一跳", text(Kid.row(list, 2), R.id.soft_name_tv));
        StubSupport.server().clearReceived();
        Kid.row(list, 2).findViewById(R.id.swipe_delete_menu).performClick();
        StubSupport.request(444);
        assertEquals(null, Kid.app("com.tencent.mm.appbrand.jump"));
        assertEquals("跳一跳卸载成功", Kid.toast());
    }

    @Test
    public void aPinnedAppStaysOnTopAfterTheListIsReloaded() {
        Kid.signedIn();
        AllSoftWareActivity screen = Robolectric.buildActivity(AllSoftWareActivity.class).setup().get();
        StubSupport.request(450);
        RecyclerView list = screen.findViewById(R.id.soft_group_rv);
        Kid.row(list, 3).findViewById(R.id.soft_item_container).performLongClick();
        StubSupport.idle();
        Kid.tap("置顶");
        assertEquals("计算器", text(Kid.row(list, 1), R.id.soft_name_tv));

        StubSupport.server().clearReceived();
        AllSoftWareActivity again = Robolectric.buildActivity(AllSoftWareActivity.class).setup().get();
        StubSupport.request(450);
        RecyclerView reloaded = again.findViewById(R.id.soft_group_rv);
        assertEquals("计算器", text(Kid.row(reloaded, 1), R.id.soft_name_tv));
        assertEquals("王者荣耀", text(Kid.row(reloaded, 2), R.id.soft_name_tv));
    }
}
