package com.melderio.mihome.safety;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.StubSupport;
import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.bean.FenceOverStepBean;
import com.melderio.mihome.fence.ui.FenceOverActivity;
import com.melderio.mihome.fence.ui.FenceOverListActivity;
import com.melderio.stub.Frame;
import com.melderio.stub.SafetyCommands;
import com.melderio.stub.SafetyCommands.Location;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 7, jobs 4-5: the child crosses a fence (push 570), and past crossings are reviewed. */
@RunWith(RobolectricTestRunner.class)
public class FenceCrossingTest {

    private static final Location SCHOOL_GATE = new Location("39.915", "116.404", "北京市东城区景山街道实验小学门口", "");

    @Test
    public void crossingIsStoredAckedAndNotified() throws Exception {
        Child.signedIn();
        // No screen is open: the app is in the background.
        SafetyCommands.crossFence(StubSupport.server(), Child.ID, "2024-05-06 16:30:00", 30001L, "学校", 1,
                SCHOOL_GATE, "116.404", "39.915", 300);
        Frame ack = StubSupport.request(571);
        assertEquals(0, ack.in().getInt());
        Notification n = notified(1).get(0);

        List<FenceOverStepBean> stored = DatabaseManager.getInstance().getDaoSession().getFenceOverStepBeanDao().loadAll();
        assertEquals(1, stored.size());
        assertEquals(Child.ID, stored.get(0).getDeviceId());
        assertEquals("学校", stored.get(0).getName());
        assertEquals("离开围栏提醒", shadowOf(n).getContentTitle().toString());
        assertTrue(shadowOf(n).getContentText().toString().contains("围栏名称:学校"));
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        FenceOverActivity screen = Robolectric.buildActivity(FenceOverActivity.class, open).setup().get();
        assertEquals(screen.getString(R.string.over_fence_str), FenceTest.text(screen.getWindow().getDecorView(), R.id.toolbar_title));
        assertEquals("名称:学校\n北京市东城区景山街道实验小学门口",
                FenceTest.text(screen.getWindow().getDecorView(), R.id.fence_over_address_tv));
    }

    /** The notifications the app shows for pushes, once its network thread has built this many. */
    static List<Notification> notified(int count) throws InterruptedException {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        for (int i = 0; i < 50 && shadowOf(nm).getAllNotifications().size() < count; i++) {
            Thread.sleep(100);
        }
        return shadowOf(nm).getAllNotifications();
    }

    @Test
    public void pastCrossingsAreListedByDayNewestFirst() throws Exception {
        Child.signedIn();
        SafetyCommands.crossFence(StubSupport.server(), Child.ID, "2024-05-05 07:50:00", 30001L, "学校", 0,
                SCHOOL_GATE, "116.404", "39.915", 300);
        StubSupport.request(571);
        StubSupport.server().clearReceived();
        SafetyCommands.crossFence(StubSupport.server(), Child.ID, "2024-05-06 16:30:00", 30001L, "学校", 1,
                SCHOOL_GATE, "116.404", "39.915", 300);
        StubSupport.request(571);
        assertEquals(2, notified(2).size());

        FenceOverListActivity list = Robolectric.buildActivity(FenceOverListActivity.class).setup().get();
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.fence_list_list_view);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        assertEquals(4, rv.getAdapter().getItemCount());
        assertEquals("2024-05-06", ((TextView) rv.getChildAt(0).findViewById(R.id.item_fence_group_tv)).getText().toString());
        View newest = rv.getChildAt(1);
        assertEquals(" 16:30:00", ((TextView) newest.findViewById(R.id.item_fence_over_time)).getText().toString());
        assertEquals("2024-05-05", ((TextView) rv.getChildAt(2).findViewById(R.id.item_fence_group_tv)).getText().toString());

        newest.performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        FenceOverActivity screen = Robolectric.buildActivity(FenceOverActivity.class, open).setup().get();
        assertEquals(screen.getString(R.string.over_fence_str), FenceTest.text(screen.getWindow().getDecorView(), R.id.toolbar_title));
    }
}
