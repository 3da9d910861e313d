package com.melderio.mihome.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.StubSupport;
import com.melderio.mihome.application.DaemonApplication;
import com.melderio.mihome.bean.UserBean;
import com.melderio.mihome.login.manager.LoginManager;
import com.melderio.mihome.login.ui.LoginActivity;
import com.melderio.mihome.main.MainActivity;
import com.melderio.mihome.mine.AccountInfoActivity;
import com.melderio.mihome.mine.CreateGestureActivity;
import com.melderio.mihome.other.GestureLoginActivity;
import com.melderio.mihome.other.SplashActivity;
import com.melderio.stub.Frame;
import com.melderio.stub.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static com.melderio.mihome.login.Screens.confirmDialog;
import static com.melderio.mihome.login.Screens.dialogSays;
import static com.melderio.mihome.login.Screens.next;
import static com.melderio.mihome.login.Screens.nextIntent;
import static com.melderio.mihome.login.Screens.nextScreen;
import static com.melderio.mihome.login.Screens.open;
import static com.melderio.mihome.login.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The pattern lock, and being signed out by a sign-in elsewhere. */
@RunWith(RobolectricTestRunner.class)
public class GestureJobsTest {
    /** An L: down the left column, then one step right. */
    private static final int[] PATTERN = {0, 3, 6, 7};
    private static final int[] OTHER = {2, 5, 8, 7};

    @Before
    public void setUp() {
        Screens.signedIn();
    }

    @After
    public void tearDown() {
        Screens.closeAll();
    }

    @Test
    public void createThenUnlockAtStartThenTurnOff() {
        AccountInfoActivity account = openAccount();
        account.findViewById(R.id.gesture_available_btn).performClick();
        Intent create = nextIntent(account);
        assertEquals(CreateGestureActivity.class.getName(), create.getComponent().getClassName());
        CreateGestureActivity screen = open(CreateGestureActivity.class, create);
        shadowOf(screen).setCallingActivity(account.getComponentName());
        draw(screen, R.id.create_gesture_lv, 0, 1);
        assertEquals(screen.getString(R.string.create_gesture_less_error),
                ((TextView) screen.findViewById(R.id.create_gesture_tip_tv)).getText().toString());
        draw(screen, R.id.create_gesture_lv, PATTERN);
        draw(screen, R.id.create_gesture_lv, PATTERN);
        assertEquals(2, shadowOf(screen).getResultCode());
        assertTrue(user().getIsOpenGesture());

        // At the next start the lock comes up over the main screen.
        Activity splash = open(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        Intent unlock = nextIntent(splash); // Robolectric hands started screens back last first
        assertEquals(GestureLoginActivity.class.getName(), unlock.getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), next(splash));
        GestureLoginActivity lock = open(GestureLoginActivity.class, unlock);
        draw(lock, R.id.user_gesture_lv, PATTERN);
        assertTrue(lock.isFinishing());

        // Turning it off asks for the pattern first.
        shadowOf(account).receiveResult(create, 2, null);
        account.findViewById(R.id.gesture_available_btn).performClick();
        GestureLoginActivity check = open(GestureLoginActivity.class, nextIntent(account));
        draw(check, R.id.user_gesture_lv, PATTERN);
        assertEquals(2, shadowOf(check).getResultCode());
        assertFalse(user().getIsOpenGesture());
    }

    @Test
    public void changePatternThenThreeFailuresClearItAndAskForSignIn() {
        storePattern();
        AccountInfoActivity account = openAccount();
        tap(account, R.id.account_lock_edit_rl);
        GestureLoginActivity change = open(GestureLoginActivity.class, nextIntent(account));
        draw(change, R.id.user_gesture_lv, PATTERN);
        draw(change, R.id.user_gesture_lv, OTHER);
        draw(change, R.id.user_gesture_lv, OTHER);
        assertTrue(change.isFinishing());

        Intent unlock = new Intent(RuntimeEnvironment.getApplication(), GestureLoginActivity.class)
                .putExtra("USER_ID", Store.SEED_USER).putExtra("is_disable_backpressed", true);
        GestureLoginActivity lock = open(GestureLoginActivity.class, unlock);
        for (int i = 0; i < 3; i++) {
            draw(lock, R.id.user_gesture_lv, PATTERN);
        }
        assertEquals(LoginActivity.class.getName(), next(lock));
        assertEquals("", user().getGesturePassword());
    }

    @Test
    public void signInElsewhereEndsTheSession() throws Exception {
        MainActivity main = open(MainActivity.class);
        StubSupport.server().push(Store.SEED_USER, Frame.of(119, Store.SEED_USER, o -> o.result(0, "")));
        Intent[] splash = new Intent[1];
        StubSupport.until("splash", () -> (splash[0] = nextIntent(main)) != null);
        assertEquals(SplashActivity.class.getName(), splash[0].getComponent().getClassName());
        assertEquals(-1L, DaemonApplication.getInstance().getLoginUserId());

        Activity notice = open(SplashActivity.class, splash[0]);
        dialogSays("帐号已在别处登录，请重新登录");
        confirmDialog();
        assertEquals(LoginActivity.class.getName(), nextScreen(notice));
        assertEquals(0L, DaemonApplication.getInstance().getLoginUserId());
    }

    private static UserBean user() {
        return LoginManager.getInstance().loadUser(Store.SEED_USER);
    }

    /** The pattern lock turned on with PATTERN, as CreateGestureActivity leaves it. */
    private static void storePattern() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateGestureActivity.class)
                .putExtra("UserBean", user());
        CreateGestureActivity screen = open(CreateGestureActivity.class, intent);
        draw(screen, R.id.create_gesture_lv, PATTERN);
        draw(screen, R.id.create_gesture_lv, PATTERN);
    }

    private static AccountInfoActivity openAccount() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountInfoActivity.class)
                .putExtra("USER_ID", Store.SEED_USER).putExtra("USER_NUM", Store.SEED_PHONE);
        return open(AccountInfoActivity.class, intent);
    }

    /** Draws through the given dots (0 to 8, row by row) with one finger stroke. */
    static void draw(Activity screen, int padId, int... dots) {
        View pad = screen.findViewById(padId);
        float cell = Math.min(pad.getWidth(), pad.getHeight()) / 3f;
        float left = (pad.getWidth() - cell * 3) / 2;
        float top = (pad.getHeight() - cell * 3) / 2;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < dots.length; i++) {
            float x = left + cell * (dots[i] % 3 + 0.5f);
            float y = top + cell * (dots[i] / 3 + 0.5f);
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t + i, i == 0 ? MotionEvent.ACTION_DOWN
                    : MotionEvent.ACTION_MOVE, x, y, 0));
            if (i == dots.length - 1) {
                pad.dispatchTouchEvent(MotionEvent.obtain(t, t + i + 1, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
        StubSupport.idle();
    }
}
