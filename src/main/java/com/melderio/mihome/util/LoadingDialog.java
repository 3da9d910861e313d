/*
 * Shows a centred loading dialog with a frame animation and a message line. create builds a new
 * dialog and stores it in a static field, replacing any earlier one. Both the focus callback and
 * setMessage act on that stored dialog, not on the object they are called on.
 */
package com.melderio.mihome.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.melderio.mihome.R;

public class LoadingDialog extends Dialog {

    private static LoadingDialog instance = null;
    private Context context = null;

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static LoadingDialog create(Context context) {
        instance = new LoadingDialog(context, R.style.CustomProgressDialog);
        instance.setContentView(R.layout.customprogressdialog);
        instance.getWindow().getAttributes().gravity = Gravity.CENTER;
        return instance;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if(instance == null)
            return;

        // The animation is started on every focus change, gained or lost; the background must be
        // an AnimationDrawable or the cast fails.
        ImageView imageView = (ImageView) instance.findViewById(R.id.loadingImageView);
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
        animationDrawable.start();
    }

    public LoadingDialog setMessage(String strMessage) {
        // The message is ignored when the layout has no such view; the stored dialog is returned
        // for chaining.
        TextView tvMsg = (TextView) instance.findViewById(R.id.id_tv_loadingmsg);

        if (tvMsg != null) {
            tvMsg.setText(strMessage);
        }

        return instance;
    }
}
