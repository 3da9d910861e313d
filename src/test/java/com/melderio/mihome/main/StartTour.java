package com.melderio.mihome.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.melderio.mihome.R;
import com.melderio.mihome.StubSupport;
import com.melderio.mihome.other.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app from its launcher against the stand-in server as a new user would, printing each
 * screen it reaches with its visible texts: splash, the guide (paged to its last page and its
 * button pressed), then the login screen. Started by README's command (-Dtest=StartTour).
 */
@RunWith(RobolectricTestRunner.class)
public class StartTour {

    @Test
    public void tour() {
        StubSupport.server();
        // The class name is set so classOf can load the screen from the intent.
        Intent next = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.melderio.mihome", SplashActivity.class.getName());
        // Ends at the first screen that starts no other screen.
        while (next != null) {
            Activity screen = Robolectric.buildActivity(classOf(next), next).setup().get();
            // The splash screen routes after one second.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
            System.out.println("[screen] " + screen.getClass().getSimpleName() + ": "
                    + StartTest.texts(screen.getWindow().getDecorView()));
            ViewPager guide = (ViewPager) screen.findViewById(R.id.view_pager);
            if (guide != null) {
                // The last page is count - 1, whatever the guide's page count.
                guide.setCurrentItem(guide.getAdapter().getCount() - 1);
                StubSupport.idle();
                screen.findViewById(R.id.to_Main).performClick();
            }
            next = shadowOf(screen).getNextStartedActivity();
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // A screen class that cannot be loaded stops the tour instead of skipping that screen.
            throw new IllegalStateException(e);
        }
    }
}
