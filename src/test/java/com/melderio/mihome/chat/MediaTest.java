package com.melderio.mihome.chat;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.melderio.mihome.R;
import com.melderio.mihome.StubSupport;
import com.melderio.mihome.ui.chatui.ui.activity.ChatActivity;
import com.melderio.mihome.ui.chatui.ui.activity.FullImageActivity;
import com.melderio.mihome.ui.chatui.ui.activity.MediaPlayerActivity;
import com.melderio.mihome.ui.chatui.ui.activity.PersonalActivity;
import com.melderio.mihome.ui.chatui.ui.activity.ShootingActivity;
import com.melderio.mihome.ui.chatui.widget.EmotionKeyboard;
import com.melderio.mihome.util.FileUtils;
import com.melderio.stub.ChatCommands;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Media uploaded to the stand-in's media host and sent with type and size; received media fetched and played. */
@RunWith(RobolectricTestRunner.class)
public class MediaTest {
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGNgYPgPAAEDAQAIicLsAAAAAElFTkSuQmCC");

    @After
    public void closeScreens() throws Exception {
        Family.closeAll();
    }

    @Test
    public void aPhotoAndAVoiceNoteGoToTheGroup() throws Exception {
        ChatCommands.Group group = Family.signedInWithGroup();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ChatActivity chat = withPanel(Family.groupChat(group));
        chat.findViewById(R.id.chat_function_photograph).performClick();
        Intent camera = shadowOf(chat).getNextStartedActivity();
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.write(new File(new File(Environment.getExternalStorageDirectory(), "image"), photo.getLastPathSegment()).toPath(), PNG);
        shadowOf(chat).receiveResult(camera, Activity.RESULT_OK, null);
        ChatCommands.Message picture = sent(830, 0);
        assertEquals(2, picture.type);
        assertTrue((picture.size >> 16) > 0 && (picture.size & 0xFFFF) > 0);
        assertTrue(StubSupport.server().http.uploads.containsKey(picture.content));

        // Held for over a second; the phone's recorder would fill the clip, Robolectric's does not.
        StubSupport.server().clearReceived();
        chat.findViewById(R.id.emotion_voice).performClick();
        View talk = chat.findViewById(R.id.voice_text);
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        Object recorder = ((EmotionKeyboard) Family.field(ChatActivity.class, "emotionKeyboard").get(chat)).voiceRecorder;
        Files.write(((File) Family.field(recorder.getClass(), "file").get(recorder)).toPath(), "#!AMR".getBytes("UTF-8"));
        Thread.sleep(1200);
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        ChatCommands.Message voice = sent(830, 1);
        assertEquals(1, voice.type);
        assertEquals(1, voice.size);
    }

    @Test
    public void aVideoShotForMumGoesAsAPrivateMessage() throws Exception {
        Family.signedInWithGroup();
        Family.contacts();
        ChatActivity chat = withPanel(new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("chat_object", PersonalActivity.chatObject(
                        com.melderio.mihome.base.DatabaseManager.getInstance().getDaoSession().getContactsBeanDao().load(Family.MUM))));
        chat.findViewById(R.id.chat_function_video_camera).performClick();
        Intent shoot = shadowOf(chat).getNextStartedActivity();
        ShootingActivity shooting = Family.open(ShootingActivity.class, shoot);
        Intent recorder = shadowOf(shooting).getNextStartedActivity();
        Uri output = recorder.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        String video = FileUtils.getDownloaderPath() + File.separator + output.getLastPathSegment();
        Files.write(new File(video).toPath(), "mp4 clip".getBytes("UTF-8"));
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640");
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "480");
        shadowOf(shooting).receiveResult(recorder, Activity.RESULT_OK, null);
        shadowOf(chat).receiveResult(shoot, shadowOf(shooting).getResultCode(), shadowOf(shooting).getResultIntent());

        ChatCommands.Message kept = sent(850, 0);
        assertEquals(Family.MUM, kept.to);
        assertEquals(3, kept.type);
        assertEquals(640 << 16 | 480, kept.size);
        assertArrayEquals("mp4 clip".getBytes("UTF-8"), StubSupport.server().http.uploads.get(kept.content));
    }

    @Test
    public void receivedVoiceVideoAndPictureAreFetchedAndPlayed() throws Exception {
        ChatCommands.Group group = Family.signedInWithGroup();
        StubSupport.server().http.uploads.put("/upload/70-hello.amr", "#!AMR".getBytes("UTF-8"));
        StubSupport.server().http.uploads.put("/upload/71-clip.mp4", "mp4 clip".getBytes("UTF-8"));
        StubSupport.server().http.uploads.put("/upload/72-photo.png", PNG);
        ChatActivity chat = Family.open(ChatActivity.class, Family.groupChat(group));
        String[] paths = {"/upload/70-hello.amr", "/upload/71-clip.mp4", "/upload/72-photo.png"};
        int[] types = {1, 3, 2};
        for (int i = 0; i < 3; i++) {
            StubSupport.server().clearReceived();
            ChatCommands.pushGroupMessage(StubSupport.server(), group.id, Family.MUM, types[i], paths[i], 1);
            StubSupport.request(831);
        }
        String voice = FileUtils.getDownloaderPath() + File.separator + "70-hello.amr";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice), new ShadowMediaPlayer.MediaInfo(3000, 0));
        Family.row(chat, 0).findViewById(R.id.chat_item_layout_content).performClick();
        StubSupport.until("the voice note fetched", () -> new File(voice).exists());
        assertEquals("#!AMR", new String(Files.readAllBytes(new File(voice).toPath()), "UTF-8"));

        Family.row(chat, 1).findViewById(R.id.chat_item_content_vedio).performClick();
        Intent play = shadowOf(chat).getNextStartedActivity();
        assertEquals("http://media.example/upload/71-clip.mp4", play.getStringExtra("videoPath"));
        Family.open(MediaPlayerActivity.class, play);
        StubSupport.until("the video fetched", () -> new File(FileUtils.getDownloaderPath(), "71-clip.mp4").exists());

        Family.row(chat, 2).findViewById(R.id.chat_item_content_image).performClick();
        FullImageActivity full = Family.open(FullImageActivity.class, shadowOf(chat).getNextStartedActivity());
        ImageView photo = (ImageView) full.findViewById(R.id.full_image);
        StubSupport.until("the picture", () -> photo.getDrawable() != null);
    }

    /** The chat with its "more" panel open, camera and microphone allowed. */
    static ChatActivity withPanel(Intent intent) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        ChatActivity chat = Family.open(ChatActivity.class, intent);
        chat.findViewById(R.id.emotion_add).performClick();
        Family.layOut(chat);
        return chat;
    }

    /** The message the upload's callback sends once the file is kept, as the stand-in stored it. */
    static ChatCommands.Message sent(int flag, int index) throws InterruptedException {
        StubSupport.server().await(flag, 10000);
        StubSupport.request(flag);
        return ChatCommands.chat(StubSupport.server().store).messages.get(index);
    }
}
