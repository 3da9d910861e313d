package com.melderio.mihome.main;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.StubSupport;
import com.melderio.mihome.login.manager.LoginManager;
import com.melderio.mihome.login.ui.AgreementDialogActivity;
import com.melderio.mihome.login.ui.LoginActivity;
import com.melderio.mihome.other.GuideActivity;
import com.melderio.mihome.other.SplashActivity;
import com.melderio.stub.Store;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app started from its launcher, as a new user and as a user whose sign-in is stored. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /** Closes the screens, so they leave EventBus before the next test's replies come. */
    @After
    public void tearDown() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        opened.clear();
    }

    @Test
    public void newUserGoesThroughTheGuideToLogin() {
        StubSupport.server();
        Intent next = launch();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());

        GuideActivity guide = open(GuideActivity.class, next);
        ((ViewPager) guide.findViewById(R.id.view_pager)).setCurrentItem(2);
        StubSupport.idle();
        guide.findViewById(R.id.to_Main).performClick();
        next = shadowOf(guide).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        LoginActivity login = open(LoginActivity.class, next);
        assertNotNull(login.findViewById(R.id.phone_num_et));
        // The first sign-in screen asks to accept the terms.
        assertEquals(AgreementDialogActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void storedSignInOpensTheFourTabsWithTheChildDevice() {
        StubSupport.signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Intent next = launch();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The stand-in accepted the stored token (a refused one is blanked in the stored user).
        assertEquals(Store.SEED_TOKEN, LoginManager.getInstance().loadUser(Store.SEED_USER).getToken());

        MainActivity main = open(MainActivity.class, next);
        StubSupport.request(217);
        View home = main.getSupportFragmentManager().getFragments().get(0).getView();
        for (int i = 0; i < 30 && !texts(home).contains(alias()); i++) {
            StubSupport.request(217); // a 300 ms wait each, the request being there already
        }
        assertTrue(texts(home).toString(), texts(home).contains(alias()));
        ViewPager pager = (ViewPager) main.findViewById(R.id.main_view_pager);

        int[] tabs = {R.id.tab_chat_rb, R.id.tab_discover_rb, R.id.tab_mine_rb};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            StubSupport.idle();
            assertEquals(i + 1, pager.getCurrentItem());
        }
        TextView mineDevice = (TextView) main.findViewById(R.id.cur_dev_name_tv);
        assertEquals(alias(), mineDevice.getText().toString());
    }

    /** Starts the launcher screen and returns the screen it routes to once its one second is up. */
    static Intent launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity splash = open(SplashActivity.class, intent);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        return shadowOf(splash).getNextStartedActivity();
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    static String alias() {
        return StubSupport.server().store.devices.get(Store.SEED_DEVICE).alias;
    }

    /** The texts of the shown TextViews under a view. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
