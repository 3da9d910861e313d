package com.melderio.mihome.ui.chatui.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.melderio.mihome.ui.chatui.util.DurationFormatter;
import com.melderio.mihome.util.FileUtils;

import java.io.File;

/**
 * Records a chat video with the phone's camera app into the app's download folder. The result
 * (RESULT_OK) carries the video's path as the string extra "data", which ChatFunctionFragment
 * reads; a cancelled or failed recording ends with RESULT_CANCELED.
 */
public class ShootingActivity extends Activity {

    private static final int REQUEST_VIDEO = 1;

    private String videoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated after the camera app returned: the camera is not started again, only the path
        // is restored for onActivityResult.
        if (savedInstanceState != null) {
            videoPath = savedInstanceState.getString("videoPath");
            return;
        }
        File video = new File(FileUtils.getDownloaderPath(), DurationFormatter.getTimeString() + ".mp4");
        videoPath = video.getAbsolutePath();
        // From API 24 a file URI handed to another app throws FileUriExposedException, so a
        // FileProvider content URI is used. The authority must match the provider declared for the
        // app.
        Uri uri = Build.VERSION.SDK_INT >= 24
                ? FileProvider.getUriForFile(this, "com.melderio.mihome.fileprovider", video)
                : Uri.fromFile(video);
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Lets the camera app write to the content URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_VIDEO);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("videoPath", videoPath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a recording that really left a file is handed back.
        if (requestCode == REQUEST_VIDEO && resultCode == RESULT_OK && new File(videoPath).length() > 0) {
            setResult(RESULT_OK, new Intent().putExtra("data", videoPath));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
