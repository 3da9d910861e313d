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

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import butterknife.internal.DebouncingOnClickListener;

import static com.melderio.mihome.StubSupport.server;
import static org.robolectric.Shadows.shadowOf;

/** The signed-in seed parent (10001) with child device 20001, the stand-in reset to its seed, and screen helpers. */
final class Home {
    static final long DEV = Store.SEED_DEVICE;
    static final long ME = Store.SEED_USER;
    static final long MUM = 10002L;

    private Home() {
    }

    /**
     * This resets devices, bindings and the lock bookkeeping to the seed, so each test starts the
     * same way whatever ran before.
     */
    static void signedIn() throws Exception {
        // ButterKnife lets taps through again only from the main looper; a test ending on a tap leaves them shut.
        java.lang.reflect.Field taps = DebouncingOnClickListener.class.getDeclaredField("enabled");
        taps.setAccessible(true);
        // The field is static, hence the null target.
        taps.setBoolean(null, true);
        StubSupport.signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Store store = server().store;
        // The store is locked while it is reset, as the other writers here lock it.
        synchronized (store) {
            store.devices.clear();
            store.devices.putAll(Store.seeded().devices);
            store.bindings.clear();
            store.bindings.addAll(Store.seeded().bindings);
            // Clearing manualToday restarts the non-VIP once-a-day manual lock count.
            DeviceCommands.state(store).manualToday.clear();
            DeviceCommands.state(store).pending.clear();
        }
    }

    /** The child's mother as second parent. */
    static void withMum() {
        mum();
        synchronized (server().store) {
            // The binding is added with type 1, and the tests treat MUM as the second parent.
            server().store.bindings.add(new Store.Binding(MUM, DEV, "妈妈", 1));
        }
    }

    /** The child's mother's account on the stand-in, bound to nothing yet. */
    static Store.Account mum() {
        Store.Account mum = new Store.Account();
        mum.userId = MUM;
        mum.name = "小明妈妈";
        synchronized (server().store) {
            server().store.accounts.put(MUM, mum);
        }
        return mum;
    }

    /** The device and guardians as an earlier start left them (lock state and power unknown), device chosen. */
    static void stored() {
        Store.Device d = server().store.devices.get(DEV);
        DeviceBean bean = new DeviceBean();
        bean.setDeviceId(DEV);
        bean.setMobileAlias(d.alias);
        bean.setMobileNum(d.num);
        bean.setMobileIMEI(d.imei);
        bean.setSchoolName(d.school);
        bean.setVipFuncs(d.vipFuncs);
        // Status 2 is kept as an earlier start left it, so the tab has to fetch the current state
        // itself.
        bean.setMobileStatus(2);
        DatabaseManager.getInstance().getDaoSession().getDeviceBeanDao().insertOrReplace(bean);
        for (Store.Binding b : server().store.bindingsOfDevice(DEV)) {
            DeviceBindUserBean u = new DeviceBindUserBean();
            u.setDeviceId(DEV);
            u.setAppId(b.userId);
            u.setAppType(b.type);
            DatabaseManager.getInstance().getDaoSession().getDeviceBindUserBeanDao().insertOrReplace(u);
        }
        // This makes DEV the chosen device for the screens opened next.
        DaemonApplication.getInstance().setDevId(DEV);
    }

    static DeviceBean device(long devId) {
        return DatabaseManager.getInstance().getDaoSession().getDeviceBeanDao().load(devId);
    }

    /** The home tab of the stored device, once its lock state and power (281) are shown. */
    static ActivityController<MainActivity> home() {
        stored();
        ActivityController<MainActivity> c = StubSupport.open(MainActivity.class, null);
        // "80%" appears only once the power from the server has been shown.
        StubSupport.until("the lock state", () -> texts(c.get().findViewById(R.id.vp_dev_views)).contains("80%"));
        return c;
    }

    /** The device page of the stored device, once its guardians (216) are in. */
    static DevListInfoActivity page() {
        stored();
        DevListInfoActivity page = StubSupport.open(DevListInfoActivity.class, new Intent().putExtra("CURRENT_DID", DEV)).get();
        StubSupport.until("the guardians", () -> "爸爸".equals(text(page, R.id.dev_relation_tv)));
        // Requests the page sent while loading are dropped, so later request or received checks
        // see only what the test triggers.
        server().clearReceived();
        return page;
    }

    /** The screen this one starts next, once it has. */
    static Intent next(Activity from) {
        Intent[] next = new Intent[1];
        // found-array pattern as in shown: the lambda stores the started intent for the caller.
        StubSupport.until("a new screen", () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    static void click(View view) {
        view.performClick();
        // Idling runs the work the click posted before the test looks at the result.
        StubSupport.idle();
    }

    /** Types a name into a profile screen's name dialog. */
    static void name(Activity screen, String name) {
        click(screen.findViewById(R.id.dev_name_rl));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_name_et)).setText(name);
        click(dialog.findViewById(R.id.name_ok_btn));
    }

    /** Taps the shown view with this text in the newest dialog. */
    static void tap(String text) {
        // find returns only shown views, so a hidden view with the same text is skipped.
        click(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text));
    }

    static List<String> dialogTexts() {
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        // A match under a hidden child is passed over and the search goes on with the next child.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null && found.isShown()) {
                return found;
            }
        }
        return null;
    }

    /** The texts of the shown TextViews under a view. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // Hidden and empty TextViews are left out, so the list holds only what a user would see.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }
}
