package com.melderio.mihome.soft;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.melderio.mihome.R;
import com.melderio.mihome.main.MainActivity;
import com.melderio.mihome.soft.ui.ConfirmSoftWareActivity;
import com.melderio.mihome.soft.ui.ConfirmSoftWareFragment;
import com.melderio.mihome.soft.ui.SoftSettingActivity;
import com.melderio.mihome.soft.ui.SoftWareManagerActivity;
import com.melderio.mihome.ui.view.SwitchButton;
import com.melderio.stub.OtherSettingCommands;
import com.melderio.stub.SoftCommands;
import com.melderio.stub.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static com.melderio.mihome.StubSupport.request;
import static com.melderio.mihome.StubSupport.server;
import static com.melderio.mihome.soft.Kid.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** New installs approved (screen, hub tab, badges), their review switch, install settings. */
@RunWith(RobolectricTestRunner.class)
public class NewAppsTest {

    /** The child installs an app: it waits for review and the device pushes 448. */
    private static void childInstalls() throws Exception {
        synchronized (server().store) {
            add("抖音", "com.example.video", 0, 2);
        }
        server().push(Store.SEED_USER, 448, o -> o.putInt(1).entry(e -> e.putInt(0)
                .putString("抖音").putString("com.example.video").putString("").putInt(2).putInt(0)));
    }

    private static void approve(RecyclerView pending) throws Exception {
        assertEquals("抖音", text(row(pending, 0), R.id.soft_name_tv));
        pause();
        click(row(pending, 0).findViewById(R.id.soft_available_btn));
        pause();
        tap("允许");
        request(446);
        assertEquals(0, app("com.example.video").available);
        assertEquals(0, pending.getAdapter().getItemCount());
    }

    @Test
    public void aNewInstallIsPushedListedAndApproved() throws Exception {
        signedIn();
        RecyclerView pending = open(ConfirmSoftWareActivity.class).findViewById(R.id.available_soft_rv);
        request(604);
        childInstalls();
        request(449);
        request(450);
        approve(pending);
    }

    @Test
    public void theHomeGridAndTheHubCountAppsWaitingForReview() throws Exception {
        signedIn();
        MainActivity home = open(MainActivity.class);
        request(450);
        fresh();
        childInstalls();
        request(450);
        until(() -> badge(home.getWindow().getDecorView(), "1"));
        assertTrue(badge(home.getWindow().getDecorView(), "1"));

        SoftWareManagerActivity hub = open(SoftWareManagerActivity.class);
        TabLayout tabs = hub.findViewById(R.id.soft_tab_layout);
        assertTrue(badge(tabs.getTabAt(0).getCustomView(), "1"));
        click(tabs.getTabAt(0).view);
        for (Fragment tab : hub.getSupportFragmentManager().getFragments()) {
            if (tab instanceof ConfirmSoftWareFragment) {
                approve(tab.getView().findViewById(R.id.available_soft_rv));
            }
        }
        assertTrue(badge(tabs.getTabAt(0).getCustomView(), "0"));
    }

    @Test
    public void reviewOfNewInstallsIsSavedAndReadBack() throws Exception {
        signedIn();
        SwitchButton review = open(ConfirmSoftWareActivity.class).findViewById(R.id.new_install_app_switch_button);
        request(604);
        click(review);
        request(602);
        // Switch 13 is 0 while review is on.
        assertEquals(Integer.valueOf(0), OtherSettingCommands.switchesOf(server().store, ID).get(13));
        assertEquals("新安装应用须审核已开启", toast());
        fresh();
        review = open(ConfirmSoftWareActivity.class).findViewById(R.id.new_install_app_switch_button);
        request(604);
        assertTrue(review.isChecked());
    }

    @Test
    public void installingAndUninstallingAreForbiddenInTheHubSettings() throws Exception {
        signedIn();
        SoftWareManagerActivity hub = open(SoftWareManagerActivity.class);
        click(hub, R.id.toolbar_set_iv);
        Intent next = shadowOf(hub).getNextStartedActivity();
        SoftSettingActivity settings = Robolectric.buildActivity(SoftSettingActivity.class, next).setup().get();
        request(442);
        assertTrue(((SwitchButton) settings.findViewById(R.id.soft_install_btn)).isChecked());
        fresh();
        click(settings, R.id.soft_install_btn);
        request(440);
        fresh();
        click(settings, R.id.soft_uninstall_btn);
        request(440);
        assertEquals("[1, 1] 设置成功", Arrays.toString(SoftCommands.soft(server().store).policy.get(ID)) + " " + toast());
        fresh();
        settings = Robolectric.buildActivity(SoftSettingActivity.class, next).setup().get();
        request(442);
        assertTrue(!((SwitchButton) settings.findViewById(R.id.soft_install_btn)).isChecked());
    }
}
