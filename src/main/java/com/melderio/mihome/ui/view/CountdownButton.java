package com.melderio.mihome.ui.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * Button for asking an SMS code: once started it is disabled and shows the seconds left, then
 * returns to its own text and can be pressed again.
 */
public class CountdownButton extends AppCompatButton {

    private static final long COUNTDOWN_MILLIS = 60 * 1000;

    private CharSequence normalText;
    private CountDownTimer timer;

    public CountdownButton(Context context) {
        super(context);
    }

    public CountdownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountdownButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Starts the 60 second wait before another code may be asked for. */
    public void startCountdown() {
        // A restart cancels the running timer but keeps the text saved by the first start. Saving
        // it again would store the "Ns" label.
        if (timer != null) {
            timer.cancel();
        } else {
            normalText = getText();
        }
        setEnabled(false);
        timer = new CountDownTimer(COUNTDOWN_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up, so 59001 ms left shows "60s" and 999 ms shows "1s". The label never
                // reads "0s".
                setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                // Cleared so that the next start saves the button's text afresh.
                timer = null;
                setText(normalText);
                setEnabled(true);
            }
        };
        timer.start();
    }

}
