package com.melderio.mihome.soft;

import android.app.Dialog;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melderio.mihome.StubSupport;
import com.melderio.mihome.application.DaemonApplication;
import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.bean.DeviceBean;
import com.melderio.stub.OtherSettingCommands;
import com.melderio.stub.SoftCommands;
import com.melderio.stub.Store;
import com.melderio.stub.TimeEyeDayCommands;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The signed-in parent's child device with a few apps on the stand-in, for issue 6's screens. */
final class Kid {
    static final long ID = Store.SEED_DEVICE;

    private Kid() {
    }

    /** Signs in, makes the seed device current and gives it WeChat, a mini program, a game and the calculator. */
    static DeviceBean signedIn() {
        try {
            // ButterKnife reopens taps from the main looper; a tap at the end of an earlier test leaves them shut.
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        StubSupport.signIn();
        Store store = StubSupport.server().store;
        synchronized (store) {
            Store.Device d = store.devices.get(ID);
            d.apps.clear();
            d.apps.add(new Store.App("微信", "com.tencent.mm", 0, 3600));
            d.apps.add(new Store.App("跳一跳", "com.tencent.mm.appbrand.jump", 0, 120));
            d.apps.add(new Store.App("王者荣耀", "com.example.game", 0, 7260));
            d.apps.add(new Store.App("计算器", "com.android.calculator2", 1, 600));
            d.apps.get(0).icon = "icons/wechat.png";
            SoftCommands.soft(store).groups.clear();
            SoftCommands.soft(store).mobile.clear();
            SoftCommands.soft(store).policy.clear();
            TimeEyeDayCommands.data(store).lockTimes.clear();
            TimeEyeDayCommands.data(store).rewinds.clear();
            TimeEyeDayCommands.data(store).eyeProtect.clear();
            TimeEyeDayCommands.data(store).eyeRemind.clear();
            OtherSettingCommands.switchesOf(store, ID).clear();
        }
        DeviceBean d = new DeviceBean();
        d.setDeviceId(ID);
        d.setMobileAlias("小明");
        d.setFuncs(Store.SEED_FUNCS);
        d.setVipFuncs(Store.SEED_VIP_FUNCS);
        d.setPlatform(1);
        DatabaseManager.getInstance().getDaoSession().getDeviceBeanDao().insertOrReplace(d);
        DaemonApplication.getInstance().setDevId(ID);
        return d;
    }

    static Store.App app(String pkg) {
        for (Store.App a : StubSupport.server().store.devices.get(ID).apps) {
            if (a.pkg.equals(pkg)) {
                return a;
            }
        }
        return null;
    }

    /** Lays a list out on a tall screen so that every row has its view. */
    static void layout(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
    }

    /** The row view of an adapter position of a laid-out RecyclerView. */
    static View row(RecyclerView list, int position) {
        layout(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Waits past ClickUtil's 500 ms double-click guard. */
    static void pause() {
        try {
            Thread.sleep(600);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Clicks the view showing this text in the dialog shown last (the app's dialogs have no ids). */
    static void tap(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = find(dialog.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in the dialog");
        }
        view.performClick();
        StubSupport.idle();
    }

    static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** A finger down and up on a view, as on a switch whose touch listener reports the change. */
    static void touch(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        StubSupport.idle();
    }

    /** Idles the main looper until the condition holds (replies may take a moment), at most 5 s. */
    static void until(java.util.function.BooleanSupplier condition) {
        for (int i = 0; i < 50 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            StubSupport.idle();
        }
    }
}
