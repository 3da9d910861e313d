package com.melderio.mihome.safety;

import com.melderio.mihome.StubSupport;
import com.melderio.mihome.application.DaemonApplication;
import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.bean.DeviceBean;
import com.melderio.stub.SafetyCommands;
import com.melderio.stub.Store;

/** The signed-in parent's child device, as the app keeps it after 219/217, and the stand-in's safety data. */
final class Child {
    static final long ID = Store.SEED_DEVICE;

    private Child() {
    }

    /** Signs in, stores the seed device as the current one, and empties what earlier tests left in the stand-in. */
    static DeviceBean signedIn() {
        StubSupport.signIn();
        Store store = StubSupport.server().store;
        synchronized (store) {
            SafetyCommands.Safety s = SafetyCommands.safety(store);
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
        d.setMobilePower(80);
        d.setFuncs(Store.SEED_FUNCS);
        d.setVipFuncs(Store.SEED_VIP_FUNCS);
        DatabaseManager.getInstance().getDaoSession().getDeviceBeanDao().insertOrReplace(d);
        DaemonApplication.getInstance().setDevId(ID);
        return d;
    }

    /**
     * Clicks as a user and lets the main looper run: ButterKnife's click guard lets one click a
     * frame through and re-opens on the looper, so every click is followed by an idle.
     */
    static void click(android.view.View view) {
        view.performClick();
        StubSupport.idle();
    }

    /** A fence as the child's device holds it on the stand-in. */
    static SafetyCommands.Fence fence(String name, int available) {
        SafetyCommands.Fence f = new SafetyCommands.Fence();
        f.name = name;
        f.longitude = "116.397";
        f.latitude = "39.908";
        f.radius = 300;
        f.start = "08:00";
        f.end = "17:30";
        f.fre = 62;
        f.available = available;
        Store store = StubSupport.server().store;
        synchronized (store) {
            f.rid = store.newId();
            SafetyCommands.safety(store).fences.computeIfAbsent(ID, k -> new java.util.LinkedHashMap<>()).put(f.rid, f);
        }
        return f;
    }
}
