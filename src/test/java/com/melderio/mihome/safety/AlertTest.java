package com.melderio.mihome.safety;

import android.app.Notification;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.melderio.mihome.R;
import com.melderio.mihome.StubSupport;
import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.fence.ui.FenceOverActivity;
import com.melderio.mihome.fence.ui.FenceOverListActivity;
import com.melderio.mihome.greendao.gen.DaoSession;
import com.melderio.mihome.sos.ui.SOSActivity;
import com.melderio.mihome.sos.ui.SOSDetailActivity;
import com.melderio.mihome.ui.chatui.ui.activity.MediaPlayerActivity;
import com.melderio.mihome.util.FileUtils;
import com.melderio.stub.SafetyCommands;
import com.melderio.stub.SafetyCommands.Location;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static com.melderio.mihome.safety.Child.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Fence crossings (push 570) and SOS (push 630), notified and reviewed. */
@RunWith(RobolectricTestRunner.class)
public class AlertTest {
    private static final Location GATE = new Location("39.915", "116.404", "实验小学门口", "");
    private static final byte[] MEDIA = "stand-in recording".getBytes(StandardCharsets.UTF_8);

    private static void cross(String time, int type) throws Exception {
        StubSupport.server().clearReceived();
        SafetyCommands.crossFence(StubSupport.server(), Child.ID, time, 30001L, "学校", type, GATE, "116.404", "39.915", 300);
        assertEquals(0, StubSupport.request(571).in().getInt());
    }

    /** The child presses SOS: its recordings are on the media host, then 630 comes. */
    private static void sos(String time, String address, String called) throws Exception {
        String n = time.replaceAll("\\D", "");
        StubSupport.server().http.uploads.put("/upload/" + n + ".amr", MEDIA);
        StubSupport.server().http.uploads.put("/upload/" + n + ".mp4", MEDIA);
        StubSupport.server().clearReceived();
        SafetyCommands.pressSos(StubSupport.server(), Child.ID, time, address, "/upload/" + n + ".mp4",
                "/upload/" + n + ".amr", new String[]{called, "13800000001", time, "1"});
        assertEquals(0, StubSupport.request(631).in().getInt());
    }

    @Test
    public void fenceCrossingsNotifiedInTheBackgroundAndReviewedByDay() throws Exception {
        Child.signedIn();
        cross("2024-05-06 16:30:00", 1);
        Notification n = Child.notified(1).get(0);
        assertEquals("离开围栏提醒", shadowOf(n).getContentTitle().toString());
        ActivityController<FenceOverActivity> shown = Robolectric.buildActivity(FenceOverActivity.class,
                shadowOf(n.contentIntent).getSavedIntent()).setup();
        View root = shown.get().getWindow().getDecorView();
        assertEquals(shown.get().getString(R.string.over_fence_str), text(root, R.id.toolbar_title));
        assertEquals("名称:学校\n实验小学门口", text(root, R.id.fence_over_address_tv));
        shown.pause().stop();
        // The stored crossings, by day, newest first.
        cross("2024-05-05 07:50:00", 0);
        Child.notified(2);
        FenceOverListActivity list = Robolectric.buildActivity(FenceOverListActivity.class).setup().get();
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.fence_list_list_view);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        assertEquals(4, rv.getAdapter().getItemCount());
        assertEquals("2024-05-06  16:30:00 2024-05-05", text(rv.getChildAt(0), R.id.item_fence_group_tv) + " "
                + text(rv.getChildAt(1), R.id.item_fence_over_time) + " " + text(rv.getChildAt(2), R.id.item_fence_group_tv));
        rv.getChildAt(3).performClick();
        FenceOverActivity older = Robolectric.buildActivity(FenceOverActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals(older.getString(R.string.in_fence_str), text(older.getWindow().getDecorView(), R.id.toolbar_title));
    }

    @Test
    public void sosNotifiedInTheBackgroundThenReviewedDeletedAndInspected() throws Exception {
        Child.signedIn();
        // What the phone's decoder says of the recordings it fetched.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(4000, 0));
        sos("2024-05-05 08:00:00", "北京市东城区东华门街道", "妈妈");
        sos("2024-05-06 17:05:00", "北京市东城区景山街道", "爸爸");
        Notification n = Child.notified(2).get(0);
        assertEquals("小明 启动了求助,赶紧去看看吧!", shadowOf(n).getContentTitle() + " " + shadowOf(n).getContentText());
        assertEquals(SOSDetailActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        SOSActivity list = Robolectric.buildActivity(SOSActivity.class).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.sos_list_view);
        assertEquals("2024-05-06 17:05:00", text(rows.getAdapter().getView(0, null, rows), R.id.sos_item_time));
        rows.getAdapter().getView(1, null, rows).findViewById(R.id.swipe_delete_menu).performClick();
        assertEquals(1, rows.getAdapter().getCount());
        DaoSession db = DatabaseManager.getInstance().getDaoSession();
        assertEquals("1 1", db.getBullyBeanDao().count() + " " + db.getBullyPhoneBeanDao().count());

        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        ActivityController<SOSDetailActivity> detail = Robolectric.buildActivity(SOSDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup();
        View root = detail.get().getWindow().getDecorView();
        assertEquals("北京市东城区景山街道", text(root, R.id.sos_detail_address));
        ListView calls = (ListView) detail.get().findViewById(R.id.sos_detail_list_view);
        assertEquals("爸爸(13800000001)", text(calls.getAdapter().getView(0, null, calls), R.id.item_sos_detail_name));
        // The audio is fetched from the media host, then its length shown.
        for (int i = 0; i < 50 && !text(root, R.id.sos_detail_audio_time).equals("4\""); i++) {
            Thread.sleep(100);
            StubSupport.idle();
        }
        assertEquals("4\"", text(root, R.id.sos_detail_audio_time));
        assertArrayEquals(MEDIA, Files.readAllBytes(new File(FileUtils.getDownloaderPath(), "20240506170500.amr").toPath()));
        // The video is played from the media host.
        Child.click(detail.get().findViewById(R.id.sos_detail_video));
        Intent play = shadowOf(detail.get()).getNextStartedActivity();
        assertEquals("http://media.example/upload/20240506170500.mp4", play.getStringExtra("videoPath"));
        ActivityController<MediaPlayerActivity> player = Robolectric.buildActivity(MediaPlayerActivity.class, play).setup();
        File video = new File(FileUtils.getDownloaderPath(), "20240506170500.mp4");
        for (int i = 0; i < 50 && !video.isFile(); i++) {
            Thread.sleep(100);
        }
        assertTrue(video.isFile());
        // Leaving the screens stops their download listeners.
        player.pause().stop().destroy();
        detail.pause().stop().destroy();
    }
}
