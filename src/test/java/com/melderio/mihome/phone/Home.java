package com.melderio.mihome.phone;

import android.app.Activity;
import android.content.Intent;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.melderio.mihome.StubSupport;
import com.melderio.mihome.application.DaemonApplication;
import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.bean.DeviceBean;
import com.melderio.stub.OtherSettingCommands;
import com.melderio.stub.PhoneWebCommands;
import com.melderio.stub.Store;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The signed-in main parent's child device, and the stand-in's phone and web data of it emptied. */
final class Home {
    static final long ID = Store.SEED_DEVICE;
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    private Home() {
    }

    static PhoneWebCommands.Data signedIn() {
        StubSupport.signIn();
        Store store = StubSupport.server().store;
        PhoneWebCommands.Data data = PhoneWebCommands.data(store);
        synchronized (store) {
            data.family.clear();
            data.blocked.clear();
            data.allowed.clear();
            data.visits.clear();
            OtherSettingCommands.switchesOf(store, ID).clear();
            store.devices.get(ID).online = 0;
        }
        DeviceBean d = new DeviceBean();
        d.setDeviceId(ID);
        d.setMobileAlias("小明");
        d.setMobileNum("13900000001");
        d.setFuncs(Store.SEED_FUNCS);
        d.setVipFuncs(Store.SEED_VIP_FUNCS);
        d.setPlatform(1);
        DatabaseManager.getInstance().getDaoSession().getDeviceBeanDao().insertOrReplace(d);
        DaemonApplication.getInstance().setDevId(ID);
        return data;
    }

    /** Starts a screen as the app does; closeAll ends it after the test. */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        OPENED.add(controller);
        return controller.get();
    }

    static <T extends Activity> T open(Class<T> screen) {
        return open(screen, null);
    }

    /** Ends a finished screen, as Android does: it stops listening to EventBus. */
    static void close(Activity screen) {
        for (ActivityController<?> controller : new ArrayList<>(OPENED)) {
            if (controller.get() == screen) {
                controller.pause().stop().destroy();
                OPENED.remove(controller);
            }
        }
    }

    /**
     * Destroys the screens a test opened: EventBus outlives the test, and a screen left registered
     * would still answer the next test's replies.
     */
    static void closeAll() {
        for (ActivityController<?> controller : OPENED) {
            controller.pause().stop().destroy();
        }
        OPENED.clear();
    }

    /** The row view of a list position (header included), made as the list would make it. */
    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** The texts of one view in every row of a list that has no header. */
    static List<String> texts(ListView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            out.add(text(list, i, id));
        }
        return out;
    }

    /** Whether the stand-in's device is offline (1) or online (0). */
    static void online(int state) {
        synchronized (StubSupport.server().store) {
            StubSupport.server().store.devices.get(ID).online = state;
        }
    }

    /** The text of a view in a row. */
    static String text(ListView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    /** The view of a shown dialog that reads this text. */
    static View find(Dialog dialog, String text) {
        return find(dialog.getWindow().getDecorView(), text);
    }

    private static View find(View view, String text) {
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

    /** Waits past ClickUtil's 500 ms double-click guard. */
    static void pause() {
        try {
            Thread.sleep(600);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
