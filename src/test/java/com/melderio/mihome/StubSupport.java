package com.melderio.mihome;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.melderio.mihome.application.DaemonApplication;
import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.bean.UserBean;
import com.melderio.mihome.main.MainActivity;
import com.melderio.mihome.nio.NioManager;
import com.melderio.mihome.nio.TimerManager;
import com.melderio.mihome.util.SharedPrefsHelper;
import com.melderio.stub.Frame;
import com.melderio.stub.Store;
import com.melderio.stub.StubServer;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test support: one stand-in company server for the whole test JVM (the dispatcher's port 6090 is fixed by the
 * app), and waits that let the app's network threads answer before the main looper is idled.
 */
public final class StubSupport {

    private static StubServer server;
    /** Screens a test opened; closeScreens ends them after it, as EventBus outlives the test. */
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    private StubSupport() {
    }

    /**
     * The running stand-in, started on first use. Each Robolectric sandbox loads this class anew, so the server a
     * former sandbox started is stopped first, through a closer kept in the system properties.
     */
    public static synchronized StubServer server() {
        if (server == null) {
            try {
                // System properties are JVM-wide and outlive each sandbox's copy of this class, so
                // a server started in an earlier sandbox can still be found here.
                Object former = System.getProperties().get(StubServer.class.getName());
                if (former instanceof AutoCloseable) {
                    ((AutoCloseable) former).close();
                }
                StubServer started = new StubServer().start();
                // A lambda typed as AutoCloseable is kept, not the StubServer. The next sandbox
                // loads its own StubServer class, but java.lang.AutoCloseable is shared, so its
                // instanceof test still matches.
                System.getProperties().put(StubServer.class.getName(), (AutoCloseable) started::stop);
                server = started;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    /** Runs what is queued on the main looper (replies are posted there through EventBus). */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits (idling the main looper) until the app shows what a reply or push brought; 10 s at most. */
    public static void until(String what, BooleanSupplier ok) {
        // The main looper is idled and the condition checked before the deadline test. A condition
        // already met returns without a sleep, and one more check runs after the 10 s are up.
        for (long end = System.currentTimeMillis() + 10000; ; ) {
            idle();
            if (ok.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the app did not show " + what);
            }
            try {
                // Gives the app's network threads time to post before the next idle.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Waits until this is the newest toast. */
    public static void toast(String text) {
        until("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Starts a screen as the app does; closeScreens ends it after the test. */
    public static <T extends Activity> ActivityController<T> open(Class<T> screen, Intent intent) {
        // setup() takes the screen through create, start and resume.
        ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
        OPENED.add(c);
        return c;
    }

    /**
     * Ends the screens the test opened so none stays on the JVM's EventBus. The main screen and its tabs are
     * only unregistered: destroying its map view needs AMap's native library.
     */
    public static void closeScreens() {
        EventBus bus = EventBus.getDefault();
        for (ActivityController<?> c : OPENED) {
            List<Object> parts = new ArrayList<>();
            parts.add(c.get());
            // Fragments are collected as well because each may be registered on EventBus by
            // itself.
            if (c.get() instanceof MainActivity) {
                parts.addAll(((MainActivity) c.get()).getSupportFragmentManager().getFragments());
            } else {
                try {
                    // Throws when the test already finished or destroyed the screen. That case is
                    // ignored, and the screen is still unregistered below.
                    c.pause().stop().destroy();
                } catch (RuntimeException alreadyEnded) {
                    // finished by the test
                }
            }
            for (Object part : parts) {
                if (bus.isRegistered(part)) {
                    bus.unregister(part);
                }
            }
        }
        // Emptied so the next test does not end these screens again.
        OPENED.clear();
    }

    /** Waits until the app has sent a request with this flag, then gives its reply time to arrive and be shown. */
    public static Frame request(int flag) {
        try {
            // Null when no frame with this flag arrived within 10 s.
            Frame frame = server().await(flag, 10000);
            if (frame == null) {
                throw new AssertionError("the app sent no " + flag);
            }
            // The frame was only received. The 300 ms lets the reply travel back and be posted
            // before the looper is idled.
            Thread.sleep(300);
            idle();
            return frame;
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Signs in the stand-in's seed user (Store: user 10001, token seed-token-10001, bound to device 20001) the way
     * the app keeps a signed-in user: the preferences LoginActivity writes and a UserBean holding the token, as
     * LoginManager.onAuthReply stores it. Then the app's connection is restarted, as at the next start, so that
     * NioManager logs in with the stored token (105 -> 106); returns once that login has been answered.
     */
    public static void signIn() {
        server();
        Context app = RuntimeEnvironment.getApplication();
        // Each test has its own database file; reopen the app's database on this one.
        DatabaseManager.getInstance().release();
        // Without these flags the app would start from its first-run or other sign-in paths, not
        // the stored user.
        SharedPrefsHelper.putPreference(app, "IsFirstIn", false);
        SharedPrefsHelper.putPreference(app, "is_dou_yin_user", false);
        DaemonApplication.getInstance().setLastLoginUser(Store.SEED_PHONE);
        DaemonApplication.getInstance().setLoginUserId(Store.SEED_USER);
        UserBean user = new UserBean();
        user.setUserId(Store.SEED_USER);
        user.setToken(Store.SEED_TOKEN);
        DatabaseManager.getInstance().getDaoSession().getUserBeanDao().insertOrReplace(user);
        // The server's threads read the store, so it is changed under its lock.
        synchronized (server().store) {
            // A sign-in or logout in an earlier test replaced the seed token on the stand-in.
            server().store.account(Store.SEED_USER).token = Store.SEED_TOKEN;
        }
        // Forgets earlier frames, so request(105) below waits for this restart's login and not one
        // from before.
        server().clearReceived();
        // Two timeouts restart the connection; one during this restart leaves two connect threads on one channel.
        // So requests an earlier test left unanswered are dropped, and the heartbeat, which times out at once
        // while disconnected, waits for the new start.
        NioManager nio = NioManager.getInstance();
        TimerManager.getInstance().cancelCallback((TimerManager.TimeoutCallback) field(nio, "callback"));
        // The heartbeat's Timer may not exist yet. It is null until a heartbeat has been started.
        java.util.Timer heartbeat = (java.util.Timer) field(field(nio, "heartbeatTask"), "timer");
        if (heartbeat != null) {
            heartbeat.cancel();
        }
        // Order matters. Pending timeouts and the heartbeat are stopped first, then the connection
        // restarts, and only after the login reply are main-thread events restarted.
        nio.restart();
        request(105);
        restartMainThreadEvents();
    }

    /**
     * Reads a field declared on the owner's own runtime class; fields inherited from a superclass
     * are not found.
     */
    private static Object field(Object owner, String name) {
        try {
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * EventBus hands replies to the main thread through one Handler that stays "active" while its
     * message is queued. A reply posted after a test's last idle loses that message when the main
     * looper is reset for the next test, and no later reply would reach a screen; this clears the
     * flag and delivers what is waiting.
     */
    public static void restartMainThreadEvents() {
        try {
            Field posterField = EventBus.class.getDeclaredField("mainThreadPoster");
            posterField.setAccessible(true);
            Handler poster = (Handler) posterField.get(EventBus.getDefault());
            Field active = poster.getClass().getDeclaredField("handlerActive");
            active.setAccessible(true);
            // Reset under the poster's own monitor, so it cannot interleave with a delivery
            // running on the poster.
            synchronized (poster) {
                active.setBoolean(poster, false);
            }
            // An empty message is enough: handling it drains what is queued on the poster.
            poster.sendMessage(poster.obtainMessage());
            idle();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
