package com.melderio.mihome.home;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.StubSupport;
import com.melderio.mihome.application.DaemonApplication;
import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.bean.DeviceBean;
import com.melderio.mihome.bean.DeviceBindUserBean;
import com.melderio.mihome.main.MainActivity;
import com.melderio.mihome.mine.DevListInfoActivity;
import com.melderio.stub.DeviceCommands;
import com.melderio.stub.Store;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import butterknife.internal.DebouncingOnClickListener;

import static com.melderio.mihome.StubSupport.request;
import static com.melderio.mihome.StubSupport.server;
import static org.robolectric.Shadows.shadowOf;

/** The signed-in seed parent (10001) and child device (20001), the stand-in reset to its seed, and screen taps. */
final class Home {
    static final long DEV = Store.SEED_DEVICE;
    static final long ME = Store.SEED_USER;
    static final long MUM = 10002L;

    private Home() {
    }

    static void signedIn() {
        openTaps();
        StubSupport.signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Store store = server().store;
        Store seed = Store.seeded();
        synchronized (store) {
            store.devices.clear();
            store.devices.putAll(seed.devices);
            store.bindings.clear();
            store.bindings.addAll(seed.bindings);
            DeviceCommands.state(store).manualToday.clear();
            DeviceCommands.state(store).pending.clear();
        }
    }

    /** The child's mother as second parent. */
    static void withMum() {
        Store store = server().store;
        synchronized (store) {
            Store.Account mum = new Store.Account();
            mum.userId = MUM;
            mum.phone = "13800000002";
            mum.name = "小明妈妈";
            store.accounts.put(MUM, mum);
            store.bindings.add(new Store.Binding(MUM, DEV, "妈妈", 1));
        }
    }

    /** The device and its guardians as the app keeps them after an earlier 219/217/215, device chosen. */
    static void stored() {
        Store.Device d = server().store.devices.get(DEV);
        DeviceBean bean = new DeviceBean();
        bean.setDeviceId(DEV);
        bean.setUserId(ME);
        bean.setMobileAlias(d.alias);
        bean.setMobileNum(d.num);
        bean.setMobileIMEI(d.imei);
        bean.setSchoolName(d.school);
        bean.setPlatform(d.platform);
        bean.setFuncs(d.funcs);
        bean.setVipFuncs(d.vipFuncs);
        bean.setMobileStatus(1);
        DatabaseManager.getInstance().getDaoSession().getDeviceBeanDao().insertOrReplace(bean);
        for (Store.Binding b : server().store.bindingsOfDevice(DEV)) {
            DeviceBindUserBean u = new DeviceBindUserBean();
            u.setDeviceId(DEV);
            u.setAppId(b.userId);
            u.setAppType(b.type);
            u.setAppName(server().store.account(b.userId).name);
            DatabaseManager.getInstance().getDaoSession().getDeviceBindUserBeanDao().insertOrReplace(u);
        }
        DaemonApplication.getInstance().setDevId(DEV);
    }

    static DeviceBean device(long devId) {
        return DatabaseManager.getInstance().getDaoSession().getDeviceBeanDao().load(devId);
    }

    /** The home tab of the stored device once its info and lock state have come in. */
    static ActivityController<MainActivity> home() {
        stored();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        request(280);
        request(217);
        request(215);
        return c;
    }

    /** The device page (DevListInfoActivity) of the stored device once its guardians have come in. */
    static DevListInfoActivity page() {
        stored();
        DevListInfoActivity page = Robolectric.buildActivity(DevListInfoActivity.class,
                new Intent().putExtra("CURRENT_DID", DEV)).setup().get();
        request(215);
        server().clearReceived();
        return page;
    }

    /** Types a name into a profile screen's name dialog. */
    static void name(Activity screen, String name) {
        click(screen.findViewById(R.id.dev_name_rl));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_name_et)).setText(name);
        click(dialog.findViewById(R.id.name_ok_btn));
    }

    /** ButterKnife opens taps again only from the main looper; a test ending on a tap leaves them shut. */
    static void openTaps() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static void click(View view) {
        view.performClick();
        StubSupport.idle();
    }

    /** Taps the shown view with this text in the newest dialog. */
    static void tap(String text) {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        View v = find(root, text);
        if (v == null) {
            throw new AssertionError("no '" + text + "' in " + texts(root));
        }
        click(v);
    }

    static List<String> dialogTexts() {
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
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

    /** The texts of the shown TextViews under a view. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }
}
