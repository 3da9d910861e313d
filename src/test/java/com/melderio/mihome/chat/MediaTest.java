package com.melderio.mihome.chat;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import com.melderio.mihome.R;
import com.melderio.mihome.StubSupport;
import com.melderio.mihome.bean.MessageBean;
import com.melderio.mihome.ui.chatui.ui.activity.ChatActivity;
import com.melderio.mihome.ui.chatui.ui.activity.ShootingActivity;
import com.melderio.mihome.ui.chatui.widget.EmotionKeyboard;
import com.melderio.mihome.util.FileUtils;
import com.melderio.stub.ChatCommands;
import com.melderio.stub.Frame;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Base64;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 10, job 4: a photo, a video, a voice note and a file, uploaded to the stand-in's media host, then sent as 830 / 850 with type and size. */
@RunWith(RobolectricTestRunner.class)
public class MediaTest {

    @After
    public void closeScreens() {
        Family.closeAll();
    }
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGNgYPgPAAEDAQAIicLsAAAAAElFTkSuQmCC");

    @Test
    public void aPhotoTakenWithTheCameraGoesToTheGroup() throws Exception {
        ChatCommands.Group group = Family.signedInWithGroup();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ChatActivity chat = open(Family.groupChat(group));
        chat.findViewById(R.id.chat_function_photograph).performClick();
        Intent camera = shadowOf(chat).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        File photo = newest(new File(Environment.getExternalStorageDirectory(), "image"));
        write(photo, PNG);
        shadowOf(chat).receiveResult(camera, Activity.RESULT_OK, null);

        Frame.In in = sentMessage(830);
        in.getInt();
        in.getInt();
        in.getLong();
        in.getInt();
        in.getString();
        in.getString();
        in.getLong();
        in.getLong();
        assertEquals(2, in.getInt());
        String path = in.getString();
        int size = in.getInt();
        assertTrue(path.startsWith("/upload/"));
        assertTrue(StubSupport.server().http.uploads.containsKey(path));
        assertTrue((size >> 16) > 0 && (size & 0xFFFF) > 0);
        MessageBean stored = GroupMessageTest.stored();
        assertEquals(path, stored.getMcontent());
        assertEquals(5, stored.getIsSend());
    }

    @Test
    public void aVideoShotForMumGoesAsAPrivateMessage() throws Exception {
        Family.signedInWithGroup();
        Family.mumIsAContact();
        MessageBean mum = (MessageBean) com.melderio.mihome.ui.chatui.ui.activity.PersonalActivity.chatObject(
                com.melderio.mihome.base.DatabaseManager.getInstance().getDaoSession().getContactsBeanDao().load(Family.MUM));
        ChatActivity chat = open(new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("chat_object", mum).putExtra("chat_name", "小明妈妈"));
        chat.findViewById(R.id.chat_function_video_camera).performClick();
        Intent shoot = shadowOf(chat).getNextStartedActivity();
        ShootingActivity shooting = Family.open(ShootingActivity.class, shoot);
        Intent recorder = shadowOf(shooting).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, recorder.getAction());
        android.net.Uri output = recorder.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File video = new File(FileUtils.getDownloaderPath(), output.getLastPathSegment());
        byte[] clip = "a short clip".getBytes("UTF-8");
        write(video, clip);
        ShadowMediaMetadataRetriever.addMetadata(video.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640");
        ShadowMediaMetadataRetriever.addMetadata(video.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "480");
        shadowOf(shooting).receiveResult(recorder, Activity.RESULT_OK, null);
        assertTrue(shooting.isFinishing());
        shadowOf(chat).receiveResult(shoot, shadowOf(shooting).getResultCode(), shadowOf(shooting).getResultIntent());

        Frame sent = StubSupport.server().await(850, 10000);
        StubSupport.request(850);
        assertEquals(Family.MUM, sent.sessionId);
        ChatCommands.Message kept = ChatCommands.chat(StubSupport.server().store).messages.get(0);
        assertEquals(3, kept.type);
        assertEquals(640 << 16 | 480, kept.size);
        assertArrayEquals(clip, StubSupport.server().http.uploads.get(kept.content));
        assertEquals(5, GroupMessageTest.stored().getIsSend());
    }

    @Test
    public void aHeldVoiceNoteGoesToTheGroupWithItsLength() throws Exception {
        ChatCommands.Group group = Family.signedInWithGroup();
        ChatActivity chat = open(Family.groupChat(group));
        chat.findViewById(R.id.emotion_voice).performClick();
        View talk = chat.findViewById(R.id.voice_text);
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // The phone's recorder would fill the clip's file; Robolectric's writes nothing.
        java.lang.reflect.Field keyboard = ChatActivity.class.getDeclaredField("emotionKeyboard");
        keyboard.setAccessible(true);
        Object recorder = ((EmotionKeyboard) keyboard.get(chat)).voiceRecorder;
        java.lang.reflect.Field clip = recorder.getClass().getDeclaredField("file");
        clip.setAccessible(true);
        write((File) clip.get(recorder), "#!AMR\n".getBytes("UTF-8"));
        Thread.sleep(1200);
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));

        sentMessage(830);
        ChatCommands.Message kept = ChatCommands.chat(StubSupport.server().store).messages.get(0);
        assertEquals(1, kept.type);
        assertEquals(1, kept.size);
        assertTrue(StubSupport.server().http.uploads.containsKey(kept.content));
    }

    @Test
    public void aPickedFileGoesToTheGroup() throws Exception {
        ChatCommands.Group group = Family.signedInWithGroup();
        File doc = new File(RuntimeEnvironment.getApplication().getFilesDir(), "homework.pdf");
        write(doc, "%PDF-1.4".getBytes("UTF-8"));
        Robolectric.setupContentProvider(Picked.class, "picked.example");
        Picked.path = doc.getAbsolutePath();
        ChatActivity chat = open(Family.groupChat(group));
        chat.findViewById(R.id.chat_function_file).performClick();
        Intent picker = shadowOf(chat).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://picked.example/1")));

        sentMessage(830);
        ChatCommands.Message kept = ChatCommands.chat(StubSupport.server().store).messages.get(0);
        assertEquals(4, kept.type);
        assertTrue(kept.content.endsWith("homework.pdf"));
        assertArrayEquals("%PDF-1.4".getBytes("UTF-8"), StubSupport.server().http.uploads.get(kept.content));
    }

    /** The document picker's provider: one file, by its path in the _data column. */
    public static class Picked extends ContentProvider {
        static String path;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The chat with its "more" panel open, camera use allowed. */
    static ChatActivity open(Intent intent) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
        ChatActivity chat = Family.open(ChatActivity.class, intent);
        chat.findViewById(R.id.emotion_add).performClick();
        Family.layOut(chat);
        return chat;
    }

    /** The upload runs on OkHttp's thread; waits for the message that follows it. */
    static Frame.In sentMessage(int flag) throws InterruptedException {
        Frame sent = StubSupport.server().await(flag, 10000);
        StubSupport.request(flag);
        return sent.in();
    }

    static File newest(File dir) {
        File[] files = dir.listFiles();
        Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        return files[0];
    }

    static void write(File file, byte[] bytes) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
    }
}
