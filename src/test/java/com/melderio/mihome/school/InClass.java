package com.melderio.mihome.school;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.FileProvider;

import com.melderio.mihome.StubSupport;
import com.melderio.mihome.application.DaemonApplication;
import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.bean.DeviceBean;
import com.melderio.mihome.school.command.ClassManager;
import com.melderio.stub.SchoolCommands;
import com.melderio.stub.Store;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** The signed-in parent's child device and its class, as the app keeps them, and the stand-in's school data. */
final class InClass {
    static final long CLASS = SchoolCommands.SEED_CLASS;
    static final long DEVICE = Store.SEED_DEVICE;
    /** The screens a test opened; closed after it, so they leave EventBus (one for the whole JVM). */
    private static final List<ActivityController<?>> OPEN = new ArrayList<>();

    private InClass() {
    }

    /** Signs in, stores the seed device as the current one, and puts the stand-in's school data back to its seed. */
    static SchoolCommands.School signedIn() {
        StubSupport.signIn();
        // Library state kept in statics from an earlier test: ButterKnife ignores clicks until the main looper runs
        // its re-enable (that test's looper never did); FileProvider keeps the roots of that test's folders.
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Store store = StubSupport.server().store;
        SchoolCommands.School school;
        synchronized (store) {
            school = SchoolCommands.reset(store);
        }
        DeviceBean d = new DeviceBean();
        d.setDeviceId(DEVICE);
        d.setMobileAlias("小明");
        d.setFuncs(Store.SEED_FUNCS);
        d.setVipFuncs(Store.SEED_VIP_FUNCS);
        DatabaseManager.getInstance().getDaoSession().getDeviceBeanDao().insertOrReplace(d);
        DaemonApplication.getInstance().setDevId(DEVICE);
        return school;
    }

    /** signedIn, then the class sync the home screen runs: the device's classes (1006), each class's members (1022). */
    static SchoolCommands.School synced() {
        SchoolCommands.School school = signedIn();
        StubSupport.server().clearReceived();
        ClassManager.getInstance().sendClassList(DEVICE, 2);
        StubSupport.request(1006);
        StubSupport.request(1022);
        until(() -> CurrentClassHolder.getInstance().findCurrentClass() != null);
        StubSupport.server().clearReceived();
        return school;
    }

    /** The signed-in parent joined the class (the teacher agreed, member type 3), and the app has its member rows again. */
    static void parentJoined() {
        synchronized (StubSupport.server().store) {
            clazz(SchoolCommands.school(StubSupport.server().store))
                    .members.add(new SchoolCommands.Member(Store.SEED_USER, 3, "小明", "爸爸", ""));
        }
        ClassManager.getInstance().sendClassMemberList(CLASS, 0);
        StubSupport.request(1022);
        until(() -> DatabaseManager.getInstance().getDaoSession().getClassMemberBeanDao().count() == 3);
        StubSupport.server().clearReceived();
    }

    /** Replies reach the screens from the app's network threads: idles the main looper until this holds (10 s at most). */
    static void until(BooleanSupplier condition) {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            StubSupport.idle();
        }
    }

    /** Opens a screen as the app starts it (null: no extras). */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
        OPEN.add(controller);
        return controller.setup().get();
    }

    static void closeScreens() {
        for (ActivityController<?> controller : OPEN) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                // already finished by the screen itself
            }
        }
        OPEN.clear();
    }

    static SchoolCommands.Clazz clazz(SchoolCommands.School school) {
        return school.classes.get(CLASS);
    }
}
