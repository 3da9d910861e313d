package com.melderio.mihome.safety;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.StubSupport;
import com.melderio.mihome.application.DaemonApplication;
import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.bean.DeviceBean;
import com.melderio.mihome.ui.view.pickdatetime.view.WheelView;
import com.melderio.stub.SafetyCommands;
import com.melderio.stub.Store;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/** Test support for the safety screens: the signed-in parent's child device, and a user's clicks. */
final class Child {
    static final long ID = Store.SEED_DEVICE;
    /**
     * Wall-clock time of the last click() in this JVM. It is 0 at first, so the first click does
     * not wait.
     */
    private static long lastClick;

    private Child() {
    }

    /** Signs in, stores the seed device as the app keeps it after 219/217, and empties the stand-in's safety data. */
    static DeviceBean signedIn() {
        StubSupport.signIn();
        // After a login the app sends RefreshRequest (120) before it counts itself connected; when
        // that send finds it "disconnected", two such timeouts restart the connection a few
        // seconds later. Then this waits for that next login, so pushes and requests are not lost.
        for (int i = 0; i < 3 && StubSupport.server().received(120) == null; i++) {
            StubSupport.server().clearReceived();
            StubSupport.request(105);
        }
        // Cleared under the store's lock so requests handled meanwhile see the data either whole
        // or empty.
        synchronized (StubSupport.server().store) {
            SafetyCommands.Safety s = safety();
            s.locations.clear();
            s.footprints.clear();
            s.tracking.clear();
            s.fences.clear();
            s.guards.clear();
        }
        DeviceBean d = new DeviceBean();
        d.setDeviceId(ID);
        d.setMobileAlias("小明");
        d.setMobileNum("13900000001");
        d.setVipFuncs(Store.SEED_VIP_FUNCS);
        // Replaces the row, so signing in again in the same JVM leaves one device.
        DatabaseManager.getInstance().getDaoSession().getDeviceBeanDao().insertOrReplace(d);
        DaemonApplication.getInstance().setDevId(ID);
        return d;
    }

    static SafetyCommands.Safety safety() {
        return SafetyCommands.safety(StubSupport.server().store);
    }

    /** The child's fences on the stand-in, by id. */
    static Map<Long, SafetyCommands.Fence> fences() {
        // Created on first use so fence() can add a fence before any exists.
        return safety().fences.computeIfAbsent(ID, k -> new LinkedHashMap<>());
    }

    /** A fence the device already has: 08:00-17:30 on school days, 300 m. */
    static SafetyCommands.Fence fence(String name) {
        SafetyCommands.Fence f = new SafetyCommands.Fence();
        f.name = name;
        f.longitude = "116.397";
        f.latitude = "39.908";
        f.radius = 300;
        f.start = "08:00";
        f.end = "17:30";
        // 62 is what the second frequency tab (上学日) saves, as FenceTest shows.
        f.fre = 62;
        f.available = 1;
        // Ids come from the store, so each fence gets a new rid.
        f.rid = StubSupport.server().store.newId();
        fences().put(f.rid, f);
        return f;
    }

    /**
     * Clicks as a user: ClickUtil drops a click within 500 ms of the last one, and ButterKnife's
     * guard re-opens on the looper, so clicks are spaced and followed by an idle.
     */
    static void click(View view) {
        // Waits until 550 ms have passed since the last click, 50 ms past ClickUtil's 500 ms
        // window. A negative wait becomes 0.
        long wait = lastClick + 550 - System.currentTimeMillis();
        try {
            Thread.sleep(Math.max(0, wait));
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        view.performClick();
        lastClick = System.currentTimeMillis();
        StubSupport.idle();
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Turns the hour and minute wheels of the open time range dialog, then confirms. */
    static void pickTimes(int startHour, int startMinute, int endHour, int endMinute) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Each entry holds a layout id, an hour and a minute. Children 0 and 2 of each layout are
        // its hour and minute wheels.
        for (int[] t : new int[][]{{R.id.start_wheelLayout, startHour, startMinute}, {R.id.end_wheelLayout, endHour, endMinute}}) {
            ViewGroup wheels = (ViewGroup) dialog.findViewById(t[0]);
            ((WheelView) wheels.getChildAt(0)).setCurrentItem(t[1]);
            ((WheelView) wheels.getChildAt(2)).setCurrentItem(t[2]);
        }
        dialog.findViewById(R.id.sure).performClick();
    }

    /** The notifications the app shows for pushes, once its network thread has built this many. */
    static List<Notification> notified(int count) throws InterruptedException {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Polls up to 50 × 100 ms. If fewer than count arrive, the shorter list is returned and
        // the caller's assertions fail on it.
        for (int i = 0; i < 50 && shadowOf(nm).getAllNotifications().size() < count; i++) {
            Thread.sleep(100);
        }
        return shadowOf(nm).getAllNotifications();
    }

    /** The first view of this type under view (views a dialog builds without ids). */
    static <T extends View> T find(View view, Class<T> type) {
        // Depth first, the view itself before its children. Returns null when nothing matches.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
