/*
 * Lets the user crop an image. The Uri in the launching intent's data is shown in ClipViewLayout.
 * The done button saves the cropped bitmap as a JPEG in the app cache, returns its file Uri as the
 * result and closes the screen. Cancel closes without calling setResult, which the caller receives
 * as RESULT_CANCELED.
 */
package com.melderio.mihome.other;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.widget.TextView;

import com.melderio.mihome.R;
import com.melderio.mihome.base.BaseActivity;
import com.melderio.mihome.ui.view.ClipViewLayout;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

public class ClipImageActivity extends BaseActivity {

    ClipViewLayout mClipViewLayout;
    TextView mCancelBtn;
    TextView mDoneBtn;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_clip_image;
    }

    @Override
    protected void initView() {
        // The caller must put the image Uri in the intent data; a missing Uri reaches setImageSrc
        // as null.
        Uri inputUri = getIntent().getData();
        mClipViewLayout.setImageSrc(inputUri);

    }

    @Override
    protected void initData() {

    }

    public void cancelClip() {
        finish();
    }

    public void doneClip() {
        take_photo();
    }

    private void take_photo() {
        Bitmap zoomedCropBitmap = mClipViewLayout.clip();

        // A null bitmap ends the method before setResult or finish, so the screen stays open.
        if (zoomedCropBitmap == null) {
            Log.e("android", "zoomedCropBitmap == null");
            return;
        }

        // The current time in milliseconds in the file name keeps repeated crops from overwriting
        // one another in the cache directory.
        Uri mSaveUri = Uri.fromFile(new File(getCacheDir(), "cropped_" +
                System.currentTimeMillis() + ".jpg"));
        if (mSaveUri != null) {
            OutputStream outputStream = null;
            try {
                outputStream = getContentResolver().openOutputStream(mSaveUri);
                if (outputStream != null) {
                    // Quality 90 on the 0 to 100 JPEG scale.
                    zoomedCropBitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
                }
            } catch (IOException ex) {
                Log.e("android", "Cannot open file: " + mSaveUri, ex);
            } finally {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // The result intent carries only the saved Uri as its data.
            Intent intent = new Intent();
            intent.setData(mSaveUri);
            setResult(RESULT_OK, intent);
            finish();
        }

    }

}
