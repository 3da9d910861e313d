package com.melderio.mihome.ui.chatui.util;

import android.media.MediaPlayer;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;

/**
 * Plays one voice clip at a time. Starting a clip stops the one playing; stopping resets the
 * speaker icon of the playing message to its idle picture.
 */
public class AudioPlayer {

    /**
     * The state is static, so there is one player for the whole app. A clip started from any
     * screen stops the one playing.
     */
    private static MediaPlayer mediaPlayer;
    private static ImageView playingView;
    private static int idleRes;

    private AudioPlayer() {
    }

    /** The speaker icon of the message being played, reset on stop. */
    public static void setPlayingView(ImageView view) {
        playingView = view;
    }

    /** Picture the speaker icon gets back when playing stops. */
    public static void setIdleRes(int res) {
        idleRes = res;
    }

    public static boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    /** Plays the file or URL and calls the listener when it has played to the end. */
    public static void play(String path, final MediaPlayer.OnCompletionListener listener) {
        // The old player is freed first, so at most one clip plays.
        release();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The player is freed before the listener runs. Inside the listener isPlaying is
                // false, and a clip it starts is not freed by this release.
                release();
                if (listener != null) {
                    listener.onCompletion(mp);
                }
            }
        });
        try {
            mediaPlayer.setDataSource(path);
            // prepare() is synchronous, so for a URL it blocks the calling thread until the clip
            // is ready.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException | IllegalStateException e) {
            Log.e("AudioPlayer", "cannot play " + path, e);
            // On failure the listener is not called and the speaker icon is not reset.
            release();
        }
    }

    public static void stop() {
        release();
        // An idleRes of 0 means no idle picture was set, so the icon is left as it is.
        if (playingView != null && idleRes != 0) {
            playingView.setImageResource(idleRes);
        }
    }

    private static void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
