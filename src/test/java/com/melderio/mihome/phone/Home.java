package com.melderio.mihome.phone;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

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

/** The signed-in main parent's child device (issue 8), and the stand-in's phone and web data of it emptied. */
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

    /**
     * Destroys the screens a test opened: EventBus outlives the test, and a screen left registered
     * would still answer the next test's replies.
     */
    static void closeAll() {
        for (ActivityController<?> controller : OPENED) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException alreadyClosed) {
                // destroyed by the test itself
            }
        }
        OPENED.clear();
    }

    /** The row view of a list position (header included), made as the list would make it. */
    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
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
