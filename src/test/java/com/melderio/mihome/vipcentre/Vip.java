package com.melderio.mihome.vipcentre;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.melderio.mihome.StubSupport;
import com.melderio.mihome.application.DaemonApplication;
import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.bean.DeviceBean;
import com.melderio.mihome.bean.VIPAccountBean;
import com.melderio.stub.Store;
import com.melderio.stub.VipCommands;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** The signed-in seed parent with the seed child device, and the stand-in's VIP data emptied (nothing paid). */
final class Vip {
    static final long DEV = Store.SEED_DEVICE;
    static final long ME = Store.SEED_USER;

    /** Screens opened by a test; destroyed after it, so they leave EventBus before the next test. */
    private static final List<ActivityController<?>> OPEN = new ArrayList<>();

    private Vip() {
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
        OPEN.add(c);
        return c.get();
    }

    static void closeAll() {
        // Runs what the last taps posted, among them ButterKnife's re-enabling of clicks.
        StubSupport.idle();
        for (ActivityController<?> c : OPEN) {
            c.pause().stop().destroy();
        }
        OPEN.clear();
    }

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
        DatabaseManager.getInstance().getDaoSession().getDeviceBeanDao().insertOrReplace(device(DEV, "小明", 1));
        DaemonApplication.getInstance().setDevId(DEV);
        return vips;
    }

    static DeviceBean device(long id, String alias, int platform) {
        DeviceBean d = new DeviceBean();
        d.setDeviceId(id);
        d.setMobileAlias(alias);
        d.setMobileHeadImage("/head.png");
        d.setMobileType("Phone");
        d.setPlatform(platform);
        return d;
    }

    /** An account of the signed-in parent (a test's own call), unpaid, managing the given devices. */
    static VipCommands.Account account(VipCommands.Vips vips, int type, long... devices) {
        Store store = StubSupport.server().store;
        synchronized (store) {
            VipCommands.Account a = vips.addAccount(store, ME, "小明爸爸(" + Store.SEED_PHONE + ")", type);
            for (long d : devices) {
                a.devices.add(new long[]{d, 1});
            }
            return a;
        }
    }

    /** The account as the app stored it from 721, as the VIP screens hand it on. */
    static VIPAccountBean stored(long vipId) {
        return DatabaseManager.getInstance().getDaoSession().getVIPAccountBeanDao().load(vipId);
    }

    /** Makes the WeChat package look installed on the phone (the app checks only that it is there). */
    static void weChatPresent() {
        PackageInfo p = new PackageInfo();
        p.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(p);
    }

    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getLayoutManager().findViewByPosition(position);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Idles the main looper until the condition holds (replies may take a while on a busy machine); false on timeout. */
    static boolean until(java.util.function.BooleanSupplier condition) {
        for (int i = 0; i < 50; i++) {
            StubSupport.idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        return false;
    }

    /** Waits for the screen to show this toast, then checks it. */
    static void toast(String expected) {
        until(() -> expected.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        org.junit.Assert.assertEquals(expected, org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** The VIP centre once its charge packs have arrived. */
    static com.melderio.mihome.vipcentre.ui.VipCentreActivity centre(Intent intent) {
        com.melderio.mihome.vipcentre.ui.VipCentreActivity centre = open(com.melderio.mihome.vipcentre.ui.VipCentreActivity.class, intent);
        RecyclerView packs = (RecyclerView) centre.findViewById(com.melderio.mihome.R.id.vip_package_recyc_view);
        until(() -> packs.getAdapter().getItemCount() > 0);
        return centre;
    }

    /** Waits for the app's HTTP call to the stand-in (OkHttp's own thread), then runs what it posted. */
    static void http() {
        try {
            Thread.sleep(1500);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        StubSupport.idle();
    }
}
