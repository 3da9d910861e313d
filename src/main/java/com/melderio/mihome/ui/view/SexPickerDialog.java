package com.melderio.mihome.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.melderio.mihome.R;

/**
 * Sheet at the bottom of the screen for a child's sex: boy (0), girl (1) and cancel. The current
 * sex is shown in orange; picking one closes the sheet and reports it.
 */
public class SexPickerDialog extends Dialog {

    private final int currentSex;
    private final SexPickListener listener;

    /** Told the sex picked: 0 boy, 1 girl. */
    public interface SexPickListener {
        void onSexPicked(int sex);
    }

    /**
     * A currentSex other than 0 or 1 leaves no option highlighted.
     */
    public SexPickerDialog(Context context, int themeResId, int currentSex, SexPickListener listener) {
        super(context, themeResId);
        this.currentSex = currentSex;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The sheet is built in code from buttons, with no layout resource.
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        addOption(root, getContext().getString(R.string.dev_boy_str), 0);
        addOption(root, getContext().getString(R.string.dev_girl_txt), 1);
        Button cancel = new Button(getContext());
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.addView(cancel);
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            // Bottom gravity with full width and content height makes the dialog a sheet along the
            // bottom edge.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void addOption(LinearLayout root, String text, final int sex) {
        Button option = new Button(getContext());
        option.setText(text);
        option.setTextColor(sex == currentSex ? Color.rgb(0xFF, 0x98, 0x00) : Color.BLACK);
        option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet closes before the pick is reported. listener must not be null, or this
                // throws after the dismiss.
                dismiss();
                listener.onSexPicked(sex);
            }
        });
        root.addView(option);
    }
}
