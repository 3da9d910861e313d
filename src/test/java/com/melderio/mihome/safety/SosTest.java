package com.melderio.mihome.safety;

import android.app.Notification;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.melderio.mihome.R;
import com.melderio.mihome.StubSupport;
import com.melderio.mihome.base.DatabaseManager;
import com.melderio.mihome.bean.BullyBean;
import com.melderio.mihome.sos.ui.SOSActivity;
import com.melderio.mihome.sos.ui.SOSDetailActivity;
import com.melderio.mihome.ui.chatui.ui.activity.MediaPlayerActivity;
import com.melderio.mihome.util.FileUtils;
import com.melderio.stub.SafetyCommands;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Issue 7, jobs 10-11: the child presses SOS (push 630); the parent reviews, deletes and inspects SOS records. */
@RunWith(RobolectricTestRunner.class)
public class SosTest {

    private static final byte[] AUDIO = "stand-in audio".getBytes(StandardCharsets.UTF_8);
    private static final byte[] VIDEO = "stand-in video".getBytes(StandardCharsets.UTF_8);

    /** The child's device presses SOS: its recordings are uploaded to the media host, then 630 is pushed. */
    private static void pressSos(String time, String address, String name) throws Exception {
        String n = time.replaceAll("\\D", "");
        StubSupport.server().http.uploads.put("/upload/sos-" + n + ".amr", AUDIO);
        StubSupport.server().http.uploads.put("/upload/sos-" + n + ".mp4", VIDEO);
        StubSupport.server().clearReceived();
        SafetyCommands.pressSos(StubSupport.server(), Child.ID, time, address, "/upload/sos-" + n + ".mp4",
                "/upload/sos-" + n + ".amr", new String[]{name, "13800000001", time, "1"});
        StubSupport.request(631);
    }

    @Before
    public void recordingsLastFourSeconds() {
        // What the phone's decoder reports for the recordings it fetched.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(4000, 0));
    }

    @Test
    public void sosIsStoredAckedAndNotified() throws Exception {
        Child.signedIn();
        pressSos("2024-05-06 17:05:00", "北京市东城区景山街道", "爸爸");
        Notification n = FenceCrossingTest.notified(1).get(0);
        assertEquals("小明", shadowOf(n).getContentTitle().toString());
        assertEquals("启动了求助,赶紧去看看吧!", shadowOf(n).getContentText().toString());

        List<BullyBean> stored = DatabaseManager.getInstance().getDaoSession().getBullyBeanDao().loadAll();
        assertEquals(1, stored.size());
        assertEquals(1, stored.get(0).getBullyPhoneBeans().size());

        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        SOSDetailActivity detail = Robolectric.buildActivity(SOSDetailActivity.class, open).setup().get();
        assertEquals("北京市东城区景山街道", FenceTest.text(detail.getWindow().getDecorView(), R.id.sos_detail_address));
    }

    @Test
    public void reviewDeleteAndInspectSosRecords() throws Exception {
        Child.signedIn();
        pressSos("2024-05-05 08:00:00", "北京市东城区东华门街道", "妈妈");
        pressSos("2024-05-06 17:05:00", "北京市东城区景山街道", "爸爸");
        FenceCrossingTest.notified(2);

        SOSActivity list = Robolectric.buildActivity(SOSActivity.class).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.sos_list_view);
        assertEquals(2, rows.getAdapter().getCount());
        assertEquals("2024-05-06 17:05:00", FenceTest.text(rows.getAdapter().getView(0, null, rows), R.id.sos_item_time));
        // Swipe the older one away.
        rows.getAdapter().getView(1, null, rows).findViewById(R.id.swipe_delete_menu).performClick();
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals(1, DatabaseManager.getInstance().getDaoSession().getBullyBeanDao().count());
        assertEquals(1, DatabaseManager.getInstance().getDaoSession().getBullyPhoneBeanDao().count());

        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        SOSDetailActivity detail = Robolectric.buildActivity(SOSDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        View root = detail.getWindow().getDecorView();
        assertEquals("北京市东城区景山街道", FenceTest.text(root, R.id.sos_detail_address));
        ListView calls = (ListView) detail.findViewById(R.id.sos_detail_list_view);
        assertEquals("爸爸(13800000001)", FenceTest.text(calls.getAdapter().getView(0, null, calls), R.id.item_sos_detail_name));
        // The audio is fetched from the media host, then its length is shown.
        File audio = new File(FileUtils.getDownloaderPath(), "sos-20240506170500.amr");
        awaitText(root, R.id.sos_detail_audio_time, "4\"");
        assertArrayEquals(AUDIO, Files.readAllBytes(audio.toPath()));

        // The video plays from the media host.
        Child.click(detail.findViewById(R.id.sos_detail_video));
        Intent play = shadowOf(detail).getNextStartedActivity();
        assertEquals(MediaPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("http://media.example/upload/sos-20240506170500.mp4", play.getStringExtra("videoPath"));
        Robolectric.buildActivity(MediaPlayerActivity.class, play).setup();
        File video = new File(FileUtils.getDownloaderPath(), "sos-20240506170500.mp4");
        for (int i = 0; i < 50 && !video.isFile(); i++) {
            Thread.sleep(100);
            StubSupport.idle();
        }
        assertArrayEquals(VIDEO, Files.readAllBytes(video.toPath()));
    }

    /** Waits for the app's download thread, running the main looper, until the view shows this text. */
    private static void awaitText(View root, int id, String text) throws InterruptedException {
        for (int i = 0; i < 50 && !text.equals(FenceTest.text(root, id)); i++) {
            Thread.sleep(100);
            StubSupport.idle();
        }
        assertEquals(text, FenceTest.text(root, id));
    }
}
