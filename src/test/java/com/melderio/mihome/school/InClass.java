package com.melderio.mihome.school;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melderio.mihome.StubSupport;
import com.melderio.mihome.application.DaemonApplication;
import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.bean.DeviceBean;
import com.melderio.mihome.school.command.ClassManager;
import com.melderio.stub.Frame;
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

import static com.melderio.mihome.StubSupport.server;

/** The signed-in parent's child device in its class, the stand-in's school data, and screen helpers. */
@SuppressWarnings("unchecked")
final class InClass {
    static final long CLASS = SchoolCommands.SEED_CLASS;
    static final long DEVICE = Store.SEED_DEVICE;
    /** Screens a test opened, closed after it so that they leave EventBus (one for the whole JVM). */
    private static final List<ActivityController<?>> OPEN = new ArrayList<>();

    private InClass() {
    }

    /** Signs in, stores the seed device as the current one, puts the stand-in's school data back to its seed. */
    static void signedIn() {
        StubSupport.signIn();
        // Statics an earlier test left: ButterKnife's tap lock (its looper never reopened it), FileProvider's roots.
        try {
            // ButterKnife keeps this flag in a static; if an earlier test left it false, every tap
            // would be ignored.
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
            // FileProvider caches its path roots per authority in a static map; clearing it makes
            // them read again for the new application.
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // The reset runs under the store's lock because the server threads read it.
        synchronized (server().store) {
            SchoolCommands.reset(server().store);
        }
        DeviceBean d = new DeviceBean();
        d.setDeviceId(DEVICE);
        d.setMobileAlias("小明");
        // insertOrReplace, so a second call in the same database does not fail on the existing id.
        DatabaseManager.getInstance().getDaoSession().getDeviceBeanDao().insertOrReplace(d);
        DaemonApplication.getInstance().setDevId(DEVICE);
    }

    /** signedIn, then the class sync the home screen runs: the device's classes (1006), their members (1022). */
    static void synced() {
        signedIn();
        // Cleared so that request(1006) answers this sync and not a frame left by an earlier one.
        server().clearReceived();
        ClassManager.getInstance().sendClassList(DEVICE, 2);
        StubSupport.request(1006);
        StubSupport.request(1022);
        until(() -> CurrentClassHolder.getInstance().findCurrentClass() != null);
        // Cleared again, so each test waits only for requests it causes itself.
        server().clearReceived();
    }

    /** The parent joined too (member type 3), and the app has the members again. */
    static void parentJoined() {
        synchronized (server().store) {
            served().members.add(new SchoolCommands.Member(Store.SEED_USER, 3, "小明", "爸爸", ""));
        }
        ClassManager.getInstance().sendClassMemberList(CLASS, 0);
        StubSupport.request(1022);
        // The two seed members plus the parent.
        until(() -> DatabaseManager.getInstance().getDaoSession().getClassMemberBeanDao().count() == 3);
        server().clearReceived();
    }

    /** The class as the stand-in holds it (use under the store's lock). */
    static SchoolCommands.Clazz served() {
        return SchoolCommands.school(server().store).classes.get(CLASS);
    }

    /** Replies reach the screens from the network threads: idles the main looper until this holds (10 s at most). */
    static void until(BooleanSupplier condition) {
        // At most 100 rounds of 100 ms, 10 s in all. It returns without failing on timeout, so the
        // caller's next assertion reports the failure.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            // The main looper is idled after each sleep, so the replies posted from the network
            // threads reach the screens.
            StubSupport.idle();
        }
    }

    /** A request the app sends from the main looper (once a reply or push reached a screen), then its reply. */
    static Frame sent(int flag) {
        until(() -> server().received(flag) != null);
        return StubSupport.request(flag);
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
        // Registered before setup, so a screen whose setup throws is still closed.
        OPEN.add(controller);
        return controller.setup().get();
    }

    static void closeScreens() {
        for (ActivityController<?> controller : OPEN) {
            try {
                // The lifecycle is wound down in order: pause, stop, destroy.
                controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                // the screen had finished itself
            }
        }
        OPEN.clear();
    }

    /** The first view under root of this type, or (type null) showing this text. */
    static <T extends View> T find(View root, Class<T> type, String text) {
        // When type is null, text must not be null, or a TextView root throws.
        if (type != null ? type.isInstance(root) : root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (T) root;
        }
        // Depth first, children in order; the first match wins.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** The row at this position, the list laid out on a phone-sized screen. */
    static View row(RecyclerView list, int position) {
        // RecyclerView binds rows only after measure and layout; a row outside the 1080x1920 area
        // comes back null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getLayoutManager().findViewByPosition(position);
    }
}
