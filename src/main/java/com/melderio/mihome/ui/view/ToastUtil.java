package com.melderio.mihome.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Toast;

/**
 * Hands out one shared Toast, so a new message replaces the one on screen instead of queueing
 * behind it.
 */
public class ToastUtil {

    @SuppressLint("StaticFieldLeak")
    private static Toast toast;

    private ToastUtil() {
    }

    /** Same contract as Toast.makeText: the caller still calls show(). */
    @SuppressLint("ShowToast")
    public static Toast makeText(Context context, String text, int duration) {
        if (toast == null) {
            // Application context, because the static toast lives longer than any one screen.
            toast = Toast.makeText(context.getApplicationContext(), text, duration);
        } else {
            // Later calls reuse the first toast, so their context is not used.
            toast.setText(text);
            toast.setDuration(duration);
        }
        return toast;
    }
}
