package com.melderio.mihome.vipcentre;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.StubSupport;
import com.melderio.mihome.application.DaemonApplication;
import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.bean.DeviceBean;
import com.melderio.mihome.bean.VIPAccountBean;
import com.melderio.mihome.vipcentre.ui.VipCentreActivity;
import com.melderio.mihome.vipcentre.ui.VipListActivity;
import com.melderio.stub.Store;
import com.melderio.stub.VipCommands;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** The signed-in seed parent and child device, the stand-in's VIP data emptied (nothing paid), screen helpers. */
final class Vip {
    static final long DEV = Store.SEED_DEVICE;
    /** Screens a test opened, destroyed after it so they leave EventBus. */
    private static final List<ActivityController<?>> OPEN = new ArrayList<>();

    private Vip() {
    }

    /**
     * Empties the VIP data under the store lock, then stores the seed device locally and selects
     * it. Every test starts with no accounts, cards, logged requests or orders.
     */
    static VipCommands.Vips signedIn() {
        StubSupport.signIn();
        Store store = StubSupport.server().store;
        VipCommands.Vips vips = VipCommands.vips(store);
        synchronized (store) {
            vips.accounts.clear();
            vips.cards.clear();
            vips.requests.clear();
            vips.wxOrder = null;
            vips.aliOrder = null;
        }
        // insertOrReplace, so repeated calls across tests reuse the row.
        DatabaseManager.getInstance().getDaoSession().getDeviceBeanDao().insertOrReplace(device(DEV, "小明", 1));
        DaemonApplication.getInstance().setDevId(DEV);
        return vips;
    }

    static DeviceBean device(long id, String alias, int platform) {
        DeviceBean d = new DeviceBean();
        d.setDeviceId(id);
        d.setMobileAlias(alias);
        d.setPlatform(platform);
        return d;
    }

    /** An unpaid account of the signed-in parent (a test's own call) managing the given devices. */
    static VipCommands.Account account(VipCommands.Vips vips, int type, long... devices) {
        synchronized (StubSupport.server().store) {
            VipCommands.Account a = vips.addAccount(StubSupport.server().store, Store.SEED_USER, "小明爸爸", type);
            for (long d : devices) {
                // Each managed device goes in as a pair whose second value is 1.
                a.devices.add(new long[]{d, 1});
            }
            return a;
        }
    }

    static VIPAccountBean stored(long vipId) {
        return DatabaseManager.getInstance().getDaoSession().getVIPAccountBeanDao().load(vipId);
    }

    /** Lets the VIP list fetch the accounts (720) into the app's tables; returns this one. */
    static VIPAccountBean fetched(long vipId) {
        open(VipListActivity.class, null);
        StubSupport.request(720);
        // The result of until is not checked, so this returns null if the account never arrives.
        until(() -> stored(vipId) != null);
        // Cleared so that a later request() waits for new frames only.
        StubSupport.server().clearReceived();
        return stored(vipId);
    }

    /** The VIP centre once its charge packs have arrived. */
    static VipCentreActivity centre(Intent intent) {
        VipCentreActivity centre = open(VipCentreActivity.class, intent);
        RecyclerView packs = (RecyclerView) centre.findViewById(R.id.vip_package_recyc_view);
        // The packs arrive from the server on another thread.
        until(() -> packs.getAdapter().getItemCount() > 0);
        return centre;
    }

    /** A WeChat package looks installed (the app checks only that). */
    static void weChatPresent() {
        PackageInfo p = new PackageInfo();
        p.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(p);
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
        // Kept so that closeAll destroys the screen after the test.
        OPEN.add(c);
        return c.get();
    }

    static void closeAll() {
        StubSupport.idle(); // runs ButterKnife's re-enabling of taps, among others
        for (ActivityController<?> c : OPEN) {
            // Walks the lifecycle in order. Screens left alive would stay registered on EventBus.
            c.pause().stop().destroy();
        }
        OPEN.clear();
    }

    /** Taps after running what is queued (ButterKnife lets one tap through per loop). */
    static void tap(Activity screen, int id) {
        StubSupport.idle();
        screen.findViewById(id).performClick();
    }

    static String text(Object in, int id) {
        View v = in instanceof Activity ? ((Activity) in).findViewById(id) : ((View) in).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    static View row(RecyclerView list, int position) {
        // A fixed 1080x1920 measure and layout makes the RecyclerView create its rows. Without it
        // findViewByPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** Presses the latest dialog's confirming (last) button. */
    static void confirmDialog() {
        View v = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        // Follows the last child down each level. This assumes the confirming button is the last
        // leaf.
        while (v instanceof ViewGroup) {
            v = ((ViewGroup) v).getChildAt(((ViewGroup) v).getChildCount() - 1);
        }
        v.performClick();
        StubSupport.idle();
    }

    /** Idles the main looper until the condition holds (answers come on other threads); false after 10 s. */
    static boolean until(BooleanSupplier condition) {
        // 50 rounds of 200 ms make the 10 s limit.
        for (int i = 0; i < 50; i++) {
            StubSupport.idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            sleep(200);
        }
        return false;
    }

    /** Real time, as the app's network threads need (SystemClock.sleep only moves Robolectric's clock). */
    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Turns an interrupt into a failure of the test.
            throw new IllegalStateException(e);
        }
    }
}
