package com.melderio.mihome.chat;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.melderio.mihome.R;
import com.melderio.mihome.StubSupport;
import com.melderio.mihome.bean.MessageBean;
import com.melderio.mihome.ui.chatui.ui.activity.ChatActivity;
import com.melderio.mihome.ui.chatui.ui.activity.FullImageActivity;
import com.melderio.mihome.ui.chatui.ui.activity.MediaPlayerActivity;
import com.melderio.mihome.util.FileUtils;
import com.melderio.stub.ChatCommands;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 10, job 6: received voice, video and picture fetched from the stand-in's media host and played or shown. */
@RunWith(RobolectricTestRunner.class)
public class PlayMediaTest {

    @After
    public void closeScreens() {
        Family.closeAll();
    }

    @Test
    public void aVoiceNoteIsDownloadedAndPlayedInTheChat() throws Exception {
        byte[] voice = "#!AMR voice".getBytes("UTF-8");
        ChatActivity chat = receive(1, "/upload/70-hello.amr", voice, 3);
        String local = FileUtils.getDownloaderPath() + File.separator + "70-hello.amr";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(local), new ShadowMediaPlayer.MediaInfo(3000, 0));
        Family.row(chat, 0).findViewById(R.id.chat_item_layout_content).performClick();

        until(() -> local.equals(GroupMessageTest.stored().getLocalityContent()));
        assertArrayEquals(voice, Files.readAllBytes(new File(local).toPath()));
        assertEquals(1, GroupMessageTest.stored().getAudioIsPlay());
    }

    @Test
    public void aVideoIsDownloadedThenPlayed() throws Exception {
        byte[] clip = "mp4 clip".getBytes("UTF-8");
        ChatActivity chat = receive(3, "/upload/71-clip.mp4", clip, 640 << 16 | 480);
        Family.row(chat, 0).findViewById(R.id.chat_item_content_vedio).performClick();
        Intent play = shadowOf(chat).getNextStartedActivity();
        assertEquals("http://media.example/upload/71-clip.mp4", play.getStringExtra("videoPath"));
        Family.open(MediaPlayerActivity.class, play);

        String local = FileUtils.getDownloaderPath() + "/71-clip.mp4";
        until(() -> local.equals(GroupMessageTest.stored().getLocalityContent()));
        assertArrayEquals(clip, Files.readAllBytes(new File(local).toPath()));
    }

    @Test
    public void aPictureOpensFullSize() throws Exception {
        ChatActivity chat = receive(2, "/upload/72-photo.png", MediaTest.PNG, 1 << 16 | 1);
        Family.row(chat, 0).findViewById(R.id.chat_item_content_image).performClick();
        FullImageActivity full = Family.open(FullImageActivity.class, shadowOf(chat).getNextStartedActivity());
        ImageView photo = (ImageView) full.findViewById(R.id.full_image);
        until(() -> photo.getDrawable() != null);
        Drawable shown = photo.getDrawable();
        assertTrue(shown.getIntrinsicWidth() > 0);
    }

    /** The group chat open while Mum sends a file the stand-in's media host keeps at path. */
    static ChatActivity receive(int type, String path, byte[] content, int size) throws Exception {
        ChatCommands.Group group = Family.signedInWithGroup();
        StubSupport.server().http.uploads.put(path, content);
        ChatActivity chat = Family.open(ChatActivity.class, Family.groupChat(group));
        ChatCommands.pushGroupMessage(StubSupport.server(), group.id, Family.MUM, type, path, size);
        StubSupport.request(831);
        MessageBean shown = GroupMessageTest.stored();
        assertEquals(path, shown.getMcontent());
        return chat;
    }

    /** Idles the main looper until the condition holds (downloads run on their own thread). */
    static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            StubSupport.idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
