package com.melderio.mihome.soft;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melderio.mihome.StubSupport;
import com.melderio.mihome.application.DaemonApplication;
import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.bean.DeviceBean;
import com.melderio.mihome.ui.view.BadgeView;
import com.melderio.stub.OtherSettingCommands;
import com.melderio.stub.SoftCommands;
import com.melderio.stub.Store;
import com.melderio.stub.TimeEyeDayCommands;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import static com.melderio.mihome.StubSupport.idle;
import static com.melderio.mihome.StubSupport.server;

/** The apps, time and schedule tests' child device on the stand-in (WeChat, a mini program, a game, the calculator) and screen helpers. */
final class Kid {
    static final long ID = Store.SEED_DEVICE;

    private Kid() {
    }

    /** Signs in, makes the seed device current, gives it the apps and forgets what earlier tests stored. */
    static void signedIn() throws Exception {
        // ButterKnife reopens taps from the main looper; a tap ending an earlier test leaves them shut.
        java.lang.reflect.Field taps = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        taps.setAccessible(true);
        taps.setBoolean(null, true);
        StubSupport.signIn();
        Store store = server().store;
        synchronized (store) {
            store.devices.get(ID).apps.clear();
            add("微信", "com.tencent.mm", 0, 0);
            add("跳一跳", "com.tencent.mm.appbrand.jump", 0, 0);
            add("王者荣耀", "com.example.game", 0, 0);
            add("计算器", "com.android.calculator2", 1, 0);
            app("com.example.game").runTime = 7260;
            SoftCommands.Soft soft = SoftCommands.soft(store);
            soft.groups.clear();
            soft.mobile.clear();
            soft.policy.clear();
            TimeEyeDayCommands.TimeEyeDay t = TimeEyeDayCommands.data(store);
            t.lockTimes.clear();
            t.rewinds.clear();
            t.eyeProtect.clear();
            t.eyeRemind.clear();
            OtherSettingCommands.switchesOf(store, ID).clear();
        }
        DeviceBean d = new DeviceBean();
        d.setDeviceId(ID);
        d.setFuncs(Store.SEED_FUNCS);
        d.setVipFuncs(Store.SEED_VIP_FUNCS);
        DatabaseManager.getInstance().getDaoSession().getDeviceBeanDao().insertOrReplace(d);
        DaemonApplication.getInstance().setDevId(ID);
    }

    /** An app on the child's device: available 0 usable, 2 waiting for review. */
    static void add(String name, String pkg, int system, int available) {
        Store.App app = new Store.App(name, pkg, system, 0);
        app.available = available;
        server().store.devices.get(ID).apps.add(app);
    }

    static Store.App app(String pkg) {
        for (Store.App a : server().store.devices.get(ID).apps) {
            if (a.pkg.equals(pkg)) {
                return a;
            }
        }
        return null;
    }

    static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** The row of a position, the list laid out on a tall screen. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    static void pick(ListView list, int position) {
        list.performItemClick(row(list, position), position, position);
        idle();
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    static void type(Object parent, int id, String text) {
        View root = parent instanceof Activity ? ((Activity) parent).getWindow().getDecorView() : ((Dialog) parent).getWindow().getDecorView();
        ((EditText) root.findViewById(id)).setText(text);
    }

    static void click(View view) {
        view.performClick();
        idle();
    }

    static void click(Activity screen, int id) {
        click(screen.findViewById(id));
    }

    /** Waits past ClickUtil's 500 ms double-tap guard. */
    static void pause() throws InterruptedException {
        Thread.sleep(600);
    }

    /** Clicks the view with this text in the newest dialog (the app's dialogs have no ids). */
    static void tap(String text) {
        click(find(dialog().getWindow().getDecorView(), text));
    }

    static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Whether a shown badge (new installs on the home grid, the hub's tab) reads this. */
    static boolean badge(View view, String text) {
        if (view instanceof BadgeView) {
            return view.isShown() && text.equals(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (badge(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** A finger down and up, for the switches whose touch listener reports the change. */
    static void touch(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    /** Idles the main looper until the condition holds, at most 5 s. */
    static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 50 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            idle();
        }
    }

    /** Forgets what the stand-in received, so that the next request(flag) waits for a new one. */
    static void fresh() {
        server().clearReceived();
    }
}
