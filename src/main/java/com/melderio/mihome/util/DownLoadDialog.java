/*
 * Shows download progress in a dialog with a custom theme. onCreate, which runs on the first show,
 * sets the layout, has ButterKnife bind the title, content and progress bar fields, and sizes the
 * window.
 */
package com.melderio.mihome.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melderio.mihome.R;
import com.melderio.mihome.ui.view.NumberProgressBar;

public class DownLoadDialog extends Dialog {

    public DownLoadDialog(Context context) {
        super(context, R.style.DialogTheme);
    }


    TextView dialogTitle;
    TextView dialogContent;

    public NumberProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_download);
        ButterKnife.bind(this);

        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        // Despite its name, this holds the screen width; the window is set to seven eighths of it,
        // e.g. 1080 px gives 1080 - 135 = 945 px wide.
        int padding = dm.widthPixels;

        getWindow().setLayout(padding - padding / 8, WindowManager.LayoutParams.WRAP_CONTENT);
    }

}
