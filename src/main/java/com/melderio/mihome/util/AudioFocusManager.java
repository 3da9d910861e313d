/*
 * Keeps one shared handle on the system audio service and tracks whether this app holds
 * music-stream audio focus, so repeated requests or abandons are skipped. getInstance stores the
 * given context and lazily creates the singleton with double-checked locking. The listener given
 * to setFocusListener is the one passed to both the request and the abandon call. release drops
 * the singleton so the next getInstance builds a fresh one.
 */
package com.melderio.mihome.util;

import android.content.Context;
import android.media.AudioManager;

public class AudioFocusManager {

    private static volatile AudioFocusManager instance;

    private AudioManager audioManager;

    private AudioManager.OnAudioFocusChangeListener focusListener;

    // 0 表示未持有焦点，2 表示已获得焦点
    private int focusState = AudioManager.AUDIOFOCUS_NONE;

    private static Context context;


    private AudioFocusManager(){
        if(context != null)
            audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
    }

    public static AudioFocusManager getInstance(Context c)
    {
        // Each call replaces the stored context, but the constructor reads it only once, so the
        // audio manager comes from the first context unless release is called.
        context = c;
        if(instance == null)
        {
            synchronized (AudioFocusManager.class)
            {
                if(instance == null)
                    instance = new AudioFocusManager();
            }
        }
        return instance;
    }

    public void setFocusListener(AudioManager.OnAudioFocusChangeListener listener)
    {
        if(audioManager == null && context != null)
            audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        focusListener = listener;
    }

    public boolean requestFocus()
    {
        // When focus is already held, this returns true without asking the system again.
        if(audioManager != null && focusState != 2) {
            if(audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED)
                focusState = 2;
        }
        return focusState == 2;
    }

    public boolean abandonFocus()
    {
        // Returns true at once when focus is not held.
        if(audioManager != null && focusState == 2) {
            if(audioManager.abandonAudioFocus(focusListener) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED)
                focusState = AudioManager.AUDIOFOCUS_NONE;
        }
        return focusState == AudioManager.AUDIOFOCUS_NONE;
    }

    public void release(){
        // A caller that still holds this object after release has no audio manager, so its request
        // and abandon calls change nothing until setFocusListener recreates it.
        audioManager = null;
        instance = null;
    }

}
