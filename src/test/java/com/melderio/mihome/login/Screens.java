package com.melderio.mihome.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.melderio.mihome.StubSupport;
import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.main.StartTest;
import com.melderio.mihome.nio.NioManager;
import com.melderio.mihome.util.SharedPrefsHelper;
import com.melderio.stub.Store;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** What the account tests do as a user: open screens, type, tap, wait for what the app shows. */
final class Screens {
    /** The seed account's password as typed (the stand-in keeps it as the app sends it). */
    static final String PASSWORD = Store.SEED_PASSWORD;
    /**
     * Every controller open() builds, so closeAll can pause, stop and destroy them.
     */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    private Screens() {
    }

    /** A user who used the app before, not signed in, on a connected app. */
    static void signedOut() throws Exception {
        StubSupport.server().clearReceived();
        DatabaseManager.getInstance().release();
        SharedPrefsHelper.putPreference(RuntimeEnvironment.getApplication(), "IsFirstIn", false);
        StubSupport.restartMainThreadEvents();
        Field connected = NioManager.class.getDeclaredField("isConnected");
        connected.setAccessible(true);
        // Polls NioManager's private isConnected up to 100 times, 100 ms apart (about 10 s). If it
        // never turns true, it returns without failing.
        for (int i = 0; i < 100 && !(Boolean) connected.get(NioManager.getInstance()); i++) {
            Thread.sleep(100);
        }
    }

    /** The seed user signed in (StubSupport.signIn). */
    static void signedIn() {
        StubSupport.signIn();
        StubSupport.server().clearReceived();
    }

    /**
     * Closes the screens a test opened, so they leave EventBus and miss the next test's replies,
     * and puts the seed account back as seeded for the tests that follow in this JVM.
     */
    static void closeAll() {
        for (ActivityController<?> controller : opened) {
            // Skips screens already destroyed during the test, which could not be paused again.
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        opened.clear();
        Store store = StubSupport.server().store;
        // Holds the store's lock so the account reset and the binding check happen together.
        synchronized (store) {
            store.accounts.put(Store.SEED_USER, Store.seeded().account(Store.SEED_USER));
            // Adds the binding only when none is left, so repeated tests never duplicate it.
            if (store.bindingsOfUser(Store.SEED_USER).isEmpty()) {
                store.bindings.add(new Store.Binding(Store.SEED_USER, Store.SEED_DEVICE, "爸爸", 0));
            }
        }
    }

    /** Waits until the app has sent a request with this flag. */
    static void sent(int flag) {
        StubSupport.until("request " + flag, () -> StubSupport.server().received(flag) != null);
    }

    static void dialogSays(String text) {
        // The failure message includes the dialog text actually shown, to tell a wrong text from
        // no dialog.
        StubSupport.until("dialog " + text + " (shown: " + dialogText() + ")", () -> dialogText().contains(text));
    }

    /** Waits until the screen has started another one; its class name. */
    static String nextScreen(Activity screen) {
        String[] next = new String[1];
        StubSupport.until("next screen", () -> (next[0] = next(screen)) != null);
        return next[0];
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() runs the screen through create, start and resume. idle() then lets work the
        // screen posted run.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        StubSupport.idle();
        return controller.get();
    }

    static <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        StubSupport.idle();
    }

    /** The app screen started last and not yet looked at (system requests skipped), or null. */
    static String next(Activity screen) {
        Intent intent = nextIntent(screen);
        return intent == null ? null : intent.getComponent().getClassName();
    }

    static Intent nextIntent(Activity screen) {
        Intent intent;
        // Skips intents with no component, such as pick or share requests. Each call consumes what
        // it returns, so a started screen is seen once.
        while ((intent = shadowOf(screen).getNextStartedActivity()) != null && intent.getComponent() == null) {
            continue;
        }
        return intent;
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? "" : StartTest.texts(dialog.getWindow().getDecorView()).toString();
    }

    /** Taps the latest dialog's last button, the confirming one. */
    static void confirmDialog() {
        // Goes down to the last child at every level. The cast below fails if that leaf is not a
        // Button.
        View view = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        while (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            view = group.getChildAt(group.getChildCount() - 1);
        }
        ((Button) view).performClick();
        StubSupport.idle();
    }
}
