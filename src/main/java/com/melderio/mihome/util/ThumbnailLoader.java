package com.melderio.mihome.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Makes a preview picture of a video on the media server: takes a frame off the network, keeps it
 * in the images folder under the given key (where the chat and SOS screens look first next
 * time) and shows it in the view.
 */
public class ThumbnailLoader {
    private static ThumbnailLoader instance;
    /**
     * With one thread, frames are fetched one at a time in the order requested.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized ThumbnailLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ThumbnailLoader();
        }
        return instance;
    }

    /**
     * kind is a MediaStore thumbnail kind: MINI_KIND (1) fits the frame into 512x384, MICRO_KIND
     * a 96x96 square. A frame that cannot be read leaves the view as it is.
     */
    public void loadVideoFrameAsync(final String videoUrl, final String key, final int kind, final ImageView view) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                Bitmap frame;
                try {
                    // The form with a header map accepts an http URL; the single-string form takes
                    // a local file path.
                    retriever.setDataSource(videoUrl, new HashMap<String, String>());
                    frame = retriever.getFrameAtTime();
                } catch (RuntimeException e) {
                    frame = null;
                } finally {
                    try {
                        // release declares IOException on newer Android versions, hence the broad
                        // catch.
                        retriever.release();
                    } catch (Exception ignored) {
                    }
                }
                if (frame == null) {
                    return;
                }
                // MICRO_KIND crops the centre to a square; any other kind keeps the aspect ratio.
                final Bitmap thumb = kind == MediaStore.Video.Thumbnails.MICRO_KIND
                        ? ThumbnailUtils.extractThumbnail(frame, 96, 96)
                        : scaleToFit(frame, 512, 384);
                // The thumbnail is saved on this thread before the view is set, so disk work stays
                // off the main thread.
                save(thumb, new File(FileUtils.getImagesDir() + key));
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Views are touched only on the main thread, hence the post.
                        view.setImageBitmap(thumb);
                    }
                });
            }
        });
    }

    private static Bitmap scaleToFit(Bitmap source, int maxWidth, int maxHeight) {
        // A 1920x1080 frame gives min(0.267, 0.356) = 0.267, so 512x288. Frames already within
        // bounds are kept as they are.
        float scale = Math.min(1f, Math.min(maxWidth / (float) source.getWidth(), maxHeight / (float) source.getHeight()));
        if (scale >= 1f) {
            return source;
        }
        return Bitmap.createScaledBitmap(source, Math.round(source.getWidth() * scale),
                Math.round(source.getHeight() * scale), true);
    }

    private static void save(Bitmap bitmap, File file) {
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            // A partly written file is removed so a later lookup finds no broken thumbnail.
            file.delete();
        }
    }
}
