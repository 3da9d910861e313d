package com.melderio.mihome.soft;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.main.MainActivity;
import com.melderio.mihome.ui.view.BadgeView;
import com.melderio.mihome.StubSupport;
import com.melderio.mihome.soft.ui.ConfirmSoftWareActivity;
import com.melderio.mihome.ui.view.SwitchButton;
import com.melderio.stub.OtherSettingCommands;
import com.melderio.stub.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Issue 6, jobs 5 and 6: approving newly installed apps, and the review switch for new installs. */
@RunWith(RobolectricTestRunner.class)
public class NewAppsTest {

    /** The child installs an app: the stand-in lists it as waiting (2) and pushes 448 as the device would. */
    static void childInstalls(String name, String pkg) throws Exception {
        Store store = StubSupport.server().store;
        synchronized (store) {
            Store.App app = new Store.App(name, pkg, 0, 0);
            app.available = 2;
            store.devices.get(Kid.ID).apps.add(app);
        }
        StubSupport.server().push(Store.SEED_USER, 448, o -> o.putInt(1).entry(e -> e.putInt(0)
                .putString(name).putString(pkg).putString("").putInt(2).putInt(0)));
    }

    @Test
    public void aNewInstallArrivesAndIsApproved() throws Exception {
        Kid.signedIn();
        ConfirmSoftWareActivity screen = Robolectric.buildActivity(ConfirmSoftWareActivity.class).setup().get();
        StubSupport.request(604);
        RecyclerView list = screen.findViewById(R.id.available_soft_rv);
        assertEquals(0, list.getAdapter().getItemCount());

        childInstalls("抖音", "com.example.video");
        StubSupport.request(449);
        StubSupport.request(450);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("抖音", ((TextView) Kid.row(list, 0).findViewById(R.id.soft_name_tv)).getText().toString());

        Kid.pause();
        Kid.row(list, 0).findViewById(R.id.soft_available_btn).performClick();
        StubSupport.idle();
        Kid.pause();
        Kid.tap("允许");
        StubSupport.request(446);
        assertEquals(0, Kid.app("com.example.video").available);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void reviewOfNewInstallsIsSavedAndReadBack() {
        Kid.signedIn();
        ConfirmSoftWareActivity screen = Robolectric.buildActivity(ConfirmSoftWareActivity.class).setup().get();
        StubSupport.request(604);
        SwitchButton review = screen.findViewById(R.id.new_install_app_switch_button);
        assertTrue(!review.isChecked());

        review.performClick();
        StubSupport.request(602);
        // Switch 13 is 0 while review is on.
        assertEquals(Integer.valueOf(0), OtherSettingCommands.switchesOf(StubSupport.server().store, Kid.ID).get(13));
        assertEquals("新安装应用须审核已开启", Kid.toast());

        StubSupport.server().clearReceived();
        ConfirmSoftWareActivity again = Robolectric.buildActivity(ConfirmSoftWareActivity.class).setup().get();
        StubSupport.request(604);
        assertTrue(((SwitchButton) again.findViewById(R.id.new_install_app_switch_button)).isChecked());
    }

    private static boolean badge(android.view.View view, String text) {
        if (view instanceof BadgeView && view.isShown()) {
            return text.equals(((TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (badge(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void theHomeGridCountsAppsWaitingForReview() throws Exception {
        Kid.signedIn();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        StubSupport.request(450);
        StubSupport.server().clearReceived();
        childInstalls("抖音", "com.example.video");
        StubSupport.request(450);
        Kid.until(() -> badge(home.getWindow().getDecorView(), "1"));
        assertTrue(badge(home.getWindow().getDecorView(), "1"));
    }
}
