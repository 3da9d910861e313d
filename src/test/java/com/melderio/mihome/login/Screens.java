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
import com.melderio.mihome.nio.NioManager;
import com.melderio.mihome.util.ClickUtil;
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
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** What the account tests do as a user: open screens, type, tap, read toasts and dialogs. */
final class Screens {
    /** The seed account's password as typed; the stand-in keeps it as the app sends it. */
    static final String PASSWORD = "abc12345";

    private static final List<ActivityController<?>> opened = new ArrayList<>();

    private Screens() {
    }

    /** A user who has used the app before but is not signed in, on a connected app. */
    static void signedOut() throws Exception {
        StubSupport.server();
        DatabaseManager.getInstance().release();
        SharedPrefsHelper.putPreference(RuntimeEnvironment.getApplication(), "IsFirstIn", false);
        synchronized (StubSupport.server().store) {
            StubSupport.server().store.account(Store.SEED_USER).password = ClickUtil.encode(PASSWORD).trim();
        }
        Field connected = NioManager.class.getDeclaredField("isConnected");
        connected.setAccessible(true);
        for (int i = 0; i < 100 && !(Boolean) connected.get(NioManager.getInstance()); i++) {
            Thread.sleep(100);
        }
        StubSupport.server().clearReceived();
    }

    /**
     * Runs the main looper until the condition holds (replies reach the screens from the app's
     * network threads, some after a first database open), failing after 10 s.
     */
    static void until(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            StubSupport.idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no " + what);
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Waits until the app has sent a request with this flag (the looper runs meanwhile). */
    static void sent(int flag) {
        until("request " + flag, () -> StubSupport.server().received(flag) != null);
    }

    /** Waits until a toast with this text is shown. */
    static void toastSays(String text) {
        until("toast " + text + " (last: " + toast() + ")", () -> text.equals(toast()));
    }

    /** Waits until the latest dialog shows this text. */
    static void dialogSays(String text) {
        until("dialog " + text + " (shown: " + dialogText() + ")", () -> dialogText().contains(text));
    }

    /** Waits until the screen has started another one, and returns its class name. */
    static String nextScreen(Activity screen) {
        String[] next = new String[1];
        until("next screen", () -> (next[0] = next(screen)) != null);
        return next[0];
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        StubSupport.idle();
        return controller.get();
    }

    /**
     * Closes the screens a test opened, so they leave EventBus and do not answer the next test's
     * replies (the bus and the connection outlive a test), and gives the stand-in's seed account
     * back as it was seeded, for the tests that follow in this JVM.
     */
    static void closeAll() {
        for (ActivityController<?> controller : opened) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        opened.clear();
        Store store = StubSupport.server().store;
        synchronized (store) {
            store.accounts.put(Store.SEED_USER, Store.seeded().account(Store.SEED_USER));
            if (store.bindingsOfUser(Store.SEED_USER).isEmpty()) {
                store.bindings.add(new Store.Binding(Store.SEED_USER, Store.SEED_DEVICE, "爸爸", 0));
            }
        }
    }

    /** The seed user signed in (StubSupport.signIn), with the password the tests type. */
    static void signedIn() {
        StubSupport.signIn();
        synchronized (StubSupport.server().store) {
            StubSupport.server().store.account(Store.SEED_USER).password = ClickUtil.encode(PASSWORD).trim();
        }
        StubSupport.server().clearReceived();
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

    /** The next app screen started (the queue is the app's; system requests are skipped), or null. */
    static String next(Activity screen) {
        Intent intent = nextIntent(screen);
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** As next, the whole Intent, to open that screen as the app asked. */
    static Intent nextIntent(Activity screen) {
        Intent intent;
        while ((intent = shadowOf(screen).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null) {
                return intent;
            }
        }
        return null;
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The texts shown in the latest dialog. */
    static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? "" : texts(dialog.getWindow().getDecorView());
    }

    /** Taps the latest dialog's last button (the confirming one). */
    static void confirmDialog() {
        Button last = lastButton(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        last.performClick();
        StubSupport.idle();
    }

    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    private static Button lastButton(View view) {
        Button last = view instanceof Button && view.getVisibility() == View.VISIBLE ? (Button) view : null;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button b = lastButton(((ViewGroup) view).getChildAt(i));
                if (b != null) {
                    last = b;
                }
            }
        }
        return last;
    }
}
