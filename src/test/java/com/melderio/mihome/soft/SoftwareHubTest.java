package com.melderio.mihome.soft;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.StubSupport;
import com.melderio.mihome.soft.ui.AllSoftWareFragment;
import com.melderio.mihome.soft.ui.ConfirmSoftWareFragment;
import com.melderio.mihome.soft.ui.SoftSettingActivity;
import com.melderio.mihome.soft.ui.SoftWareManagerActivity;
import com.melderio.mihome.ui.view.BadgeView;
import com.melderio.mihome.ui.view.SwitchButton;
import com.melderio.stub.SoftCommands;
import com.melderio.stub.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 6, job 9 and the hub's tabs: new apps (with the badge), all apps, and the install settings. */
@RunWith(RobolectricTestRunner.class)
public class SoftwareHubTest {

    private static <T extends Fragment> T tab(SoftWareManagerActivity hub, Class<T> type) {
        for (Fragment f : hub.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static String badge(View view) {
        if (view instanceof BadgeView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String found = badge(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theHubCountsNewAppsAndApprovesThemOnItsFirstTab() {
        Kid.signedIn();
        synchronized (StubSupport.server().store) {
            Store.App video = new Store.App("抖音", "com.example.video", 0, 0);
            video.available = 2;
            StubSupport.server().store.devices.get(Kid.ID).apps.add(video);
        }
        SoftWareManagerActivity hub = Robolectric.buildActivity(SoftWareManagerActivity.class).setup().get();
        StubSupport.request(450);
        assertEquals(1, ((ViewPager) hub.findViewById(R.id.soft_viewpager)).getCurrentItem());
        RecyclerView all = tab(hub, AllSoftWareFragment.class).getView().findViewById(R.id.soft_group_rv);
        Kid.until(() -> all.getAdapter().getItemCount() > 0);
        assertEquals("全部应用(包括小程序)", ((TextView) Kid.row(all, 0).findViewById(R.id.item_type_tv)).getText().toString());
        TabLayout tabs = hub.findViewById(R.id.soft_tab_layout);
        assertEquals("1", badge(tabs.getTabAt(0).getCustomView()));

        tabs.getTabAt(0).select();
        StubSupport.idle();
        RecyclerView pending = tab(hub, ConfirmSoftWareFragment.class).getView().findViewById(R.id.available_soft_rv);
        assertEquals(1, pending.getAdapter().getItemCount());
        Kid.pause();
        Kid.row(pending, 0).findViewById(R.id.soft_available_btn).performClick();
        StubSupport.idle();
        Kid.pause();
        Kid.tap("允许");
        StubSupport.request(446);
        assertEquals(0, Kid.app("com.example.video").available);
        assertEquals(0, pending.getAdapter().getItemCount());
        assertEquals("0", badge(tabs.getTabAt(0).getCustomView()));
    }

    @Test
    public void installingAndUninstallingAreForbiddenFromTheHubSettings() {
        Kid.signedIn();
        SoftWareManagerActivity hub = Robolectric.buildActivity(SoftWareManagerActivity.class).setup().get();
        hub.findViewById(R.id.toolbar_set_iv).performClick();
        Intent next = shadowOf(hub).getNextStartedActivity();
        SoftSettingActivity settings = Robolectric.buildActivity(SoftSettingActivity.class, next).setup().get();
        StubSupport.request(442);
        SwitchButton install = settings.findViewById(R.id.soft_install_btn);
        assertTrue(install.isChecked());

        StubSupport.server().clearReceived();
        install.performClick();
        StubSupport.request(440);
        StubSupport.server().clearReceived();
        settings.findViewById(R.id.soft_uninstall_btn).performClick();
        StubSupport.request(440);
        int[] policy = SoftCommands.soft(StubSupport.server().store).policy.get(Kid.ID);
        assertEquals(1, policy[0]);
        assertEquals(1, policy[1]);
        assertEquals("设置成功", Kid.toast());

        StubSupport.server().clearReceived();
        SoftSettingActivity again = Robolectric.buildActivity(SoftSettingActivity.class, next).setup().get();
        StubSupport.request(442);
        assertTrue(!((SwitchButton) again.findViewById(R.id.soft_install_btn)).isChecked());
    }
}
