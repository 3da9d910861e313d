package com.melderio.mihome.ui.chatui.widget;

import android.app.Activity;
import android.content.Context;
import android.media.MediaRecorder;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;

/**
 * Drives the chat input bar: switches between the soft keyboard, the bottom panel (page 0
 * emotions, page 1 functions) and hold-to-talk voice input, shows the send button while there is
 * text, and hands sent text and recorded voice clips to the input listener.
 */
public class EmotionKeyboard {

    /** Receives what the user sends from the input bar. */
    public interface InputListener {
        /**
         * content is the field's text as typed, emotion tags included as text, untrimmed.
         */
        void onSendText(String content);

        /** voiceTime in milliseconds. */
        void onSendVoice(long voiceTime, String smallVoicePath);
    }

    /** Clips shorter than this are dropped. */
    private static final long MIN_VOICE_MILLIS = 1000;

    private final Activity activity;
    private final InputMethodManager inputManager;
    private View emotionLayout;
    private ViewPager viewPager;
    private View contentView;
    private EditText editText;
    private View emotionButton;
    private View addButton;
    private View sendButton;
    private View voiceButton;
    private TextView voiceText;
    private InputListener inputListener;
    /** The recording under way, null when none; the screen checks it on touches and on stop. */
    public VoiceRecorder voiceRecorder;

    private EmotionKeyboard(Activity activity) {
        this.activity = activity;
        this.inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Each call makes a new keyboard; nothing is shared between screens.
     */
    public static EmotionKeyboard with(Activity activity) {
        return new EmotionKeyboard(activity);
    }

    /** The bottom panel holding the emotion and function pages. */
    public EmotionKeyboard setEmotionLayout(View emotionLayout) {
        this.emotionLayout = emotionLayout;
        return this;
    }

    public EmotionKeyboard bindToViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        return this;
    }

    /** The message list above the bar; touching it closes the panel and the keyboard. */
    public EmotionKeyboard bindToContent(View contentView) {
        this.contentView = contentView;
        return this;
    }

    public EmotionKeyboard bindToEditText(EditText editText) {
        this.editText = editText;
        return this;
    }

    public EmotionKeyboard bindToEmotionButton(View emotionButton) {
        this.emotionButton = emotionButton;
        return this;
    }

    public EmotionKeyboard bindToAddButton(View addButton) {
        this.addButton = addButton;
        return this;
    }

    public EmotionKeyboard bindToSendButton(View sendButton) {
        this.sendButton = sendButton;
        return this;
    }

    /** The button that switches between typing and talking. */
    public EmotionKeyboard bindToVoiceButton(View voiceButton) {
        this.voiceButton = voiceButton;
        return this;
    }

    /** The hold-to-talk bar shown instead of the edit field while talking. */
    public EmotionKeyboard bindToVoiceText(TextView voiceText) {
        this.voiceText = voiceText;
        return this;
    }

    public void setInputListener(InputListener inputListener) {
        this.inputListener = inputListener;
    }

    /** Wires the bound views; call once after the bind calls. */
    public EmotionKeyboard build() {
        // ADJUST_RESIZE shrinks the window above the soft keyboard, so the input bar stays
        // visible.
        activity.getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Starts with the panel closed, in typing mode, with send or add matching the current
        // text.
        hideEmotionLayout(false);
        voiceText.setVisibility(View.GONE);
        updateSendButton();
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSendButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Acts on ACTION_UP only, and returns false so the field still places the cursor
                // and takes focus.
                if (event.getAction() == MotionEvent.ACTION_UP && emotionLayout.getVisibility() == View.VISIBLE) {
                    hideEmotionLayout(true);
                }
                return false;
            }
        });
        emotionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePanelPage(0);
            }
        });
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePanelPage(1);
            }
        });
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read before clearing. The clear fires onTextChanged, which swaps
                // send back to add. The field is cleared even with no listener.
                String content = editText.getText().toString();
                editText.setText("");
                if (inputListener != null) {
                    inputListener.onSendText(content);
                }
            }
        });
        voiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // talking means the voice bar is showing now, so the tap switches back to typing.
                boolean talking = voiceText.getVisibility() == View.VISIBLE;
                voiceText.setVisibility(talking ? View.GONE : View.VISIBLE);
                editText.setVisibility(talking ? View.VISIBLE : View.GONE);
                hideEmotionLayout(false);
                if (talking) {
                    editText.requestFocus();
                    showSoftInput();
                } else {
                    hideSoftInput();
                }
            }
        });
        voiceText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // true for every action keeps the whole gesture on the bar, so it also gets the UP
                // or CANCEL after a DOWN.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startRecording();
                        return true;
                    case MotionEvent.ACTION_UP:
                        // Lifting anywhere, even off the bar, ends and may send the clip; only
                        // CANCEL drops it.
                        stopRecording();
                        return true;
                    case MotionEvent.ACTION_CANCEL:
                        cancelRecording();
                        return true;
                    default:
                        return true;
                }
            }
        });
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returns false so the list still scrolls and handles taps.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    hideEmotionLayout(false);
                    hideSoftInput();
                }
                return false;
            }
        });
        return this;
    }

    /** Send shows while there is text, the add button otherwise. */
    private void updateSendButton() {
        boolean hasText = !TextUtils.isEmpty(editText.getText());
        sendButton.setVisibility(hasText ? View.VISIBLE : View.GONE);
        addButton.setVisibility(hasText ? View.GONE : View.VISIBLE);
    }

    /** Opens the panel at the page, or closes it (back to the keyboard) if that page is open. */
    private void togglePanelPage(int page) {
        // The same page tapped again goes back to the keyboard; another page switches or opens the
        // panel.
        if (emotionLayout.getVisibility() == View.VISIBLE && viewPager.getCurrentItem() == page) {
            hideEmotionLayout(true);
            return;
        }
        // Opening the panel leaves voice mode.
        voiceText.setVisibility(View.GONE);
        editText.setVisibility(View.VISIBLE);
        viewPager.setCurrentItem(page);
        hideSoftInput();
        emotionLayout.setVisibility(View.VISIBLE);
    }

    /** Closes the bottom panel and, if asked, brings up the soft keyboard instead. */
    public void hideEmotionLayout(boolean showSoftInput) {
        emotionLayout.setVisibility(View.GONE);
        if (showSoftInput) {
            editText.requestFocus();
            showSoftInput();
        }
    }

    private void showSoftInput() {
        // Flag 0. The keyboard only appears for a focused field, so callers request focus first.
        inputManager.showSoftInput(editText, 0);
    }

    public void hideSoftInput() {
        inputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /** Back closes an open panel first; returns true when it did so. */
    public boolean interceptBackPress() {
        // Only the panel is closed here; the soft keyboard is left as it is.
        if (emotionLayout.getVisibility() == View.VISIBLE) {
            hideEmotionLayout(false);
            return true;
        }
        return false;
    }

    private void startRecording() {
        // Files in the cache dir may be deleted by the system when storage is low.
        File dir = new File(activity.getCacheDir(), "voice");
        dir.mkdirs();
        // Files are named by the start time in milliseconds.
        voiceRecorder = new VoiceRecorder(new File(dir, System.currentTimeMillis() + ".amr"));
        if (voiceRecorder.start()) {
            voiceText.setText("松开 结束");
        } else {
            // After a failed start there is no recorder, so the following UP does nothing.
            voiceRecorder = null;
        }
    }

    /** Ends the recording and sends it when it lasted long enough. */
    public void stopRecording() {
        voiceText.setText("按住 说话");
        if (voiceRecorder == null) {
            return;
        }
        // The field is cleared before stopping, so a second call, from the touch or from the
        // screen, returns early.
        VoiceRecorder recorder = voiceRecorder;
        voiceRecorder = null;
        long duration = recorder.stop();
        // For example, 800 ms is deleted and 1000 ms is sent. Without a listener the file is
        // always deleted.
        if (duration >= MIN_VOICE_MILLIS && inputListener != null) {
            inputListener.onSendVoice(duration, recorder.file.getAbsolutePath());
        } else {
            recorder.file.delete();
        }
    }

    private void cancelRecording() {
        voiceText.setText("按住 说话");
        if (voiceRecorder != null) {
            voiceRecorder.stop();
            voiceRecorder.file.delete();
            voiceRecorder = null;
        }
    }

    /** One AMR voice clip being recorded from the microphone into a file. */
    public static class VoiceRecorder {
        /**
         * Kept after stop so the caller can send or delete the file.
         */
        private final File file;
        private MediaRecorder recorder;
        private long startTime;

        VoiceRecorder(File file) {
            this.file = file;
        }

        /**
         * MediaRecorder requires this order: source, format, encoder, file, prepare, start.
         * Otherwise it throws IllegalStateException.
         */
        boolean start() {
            recorder = new MediaRecorder();
            try {
                recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                recorder.setOutputFile(file.getAbsolutePath());
                recorder.prepare();
                recorder.start();
                // Set only after a successful start, so the length counts from when recording
                // began.
                startTime = System.currentTimeMillis();
                return true;
            } catch (IOException | RuntimeException e) {
                Log.e("EmotionKeyboard", "cannot record", e);
                // Freed on any failure. isRecording is then false.
                recorder.release();
                recorder = null;
                return false;
            }
        }

        /**
         * True from a successful start until stop.
         */
        public boolean isRecording() {
            return recorder != null;
        }

        /** Stops and returns the length in milliseconds (0 when nothing usable was recorded). */
        long stop() {
            if (recorder == null) {
                return 0;
            }
            // Wall-clock time measured before stopping.
            long duration = System.currentTimeMillis() - startTime;
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // stop() throws when no audio was captured yet.
                duration = 0;
            }
            // The recorder is freed even when stop() threw.
            recorder.release();
            recorder = null;
            return duration;
        }
    }
}
