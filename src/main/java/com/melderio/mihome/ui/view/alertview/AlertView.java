package com.melderio.mihome.ui.view.alertview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * List of choices shown as a centred alert or as a sheet at the bottom of the screen. Items are
 * the destructive ones (red) and then the others; a press closes it and reports the position to
 * the listener. The item whose text matches {@link #setSelectedItem} is shown bold and coloured.
 */
public class AlertView {

    /** Alert: centred on the screen; ActionSheet: along the bottom edge. */
    public enum Style {
        ActionSheet, Alert
    }

    /**
     * -1 cannot clash with an item position, since those count from 0.
     */
    private static final int CANCEL_POSITION = -1;

    private final String title;
    private final String msg;
    private final String cancel;
    private final String[] destructive;
    private final String[] others;
    private final Context context;
    private final Style style;
    private final AlertViewItemListener listener;
    private String selectedItem;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, AlertViewItemListener listener) {
        this.title = title;
        this.msg = msg;
        this.cancel = cancel;
        this.destructive = destructive;
        this.others = others;
        this.context = context;
        this.style = style;
        this.listener = listener;
    }

    /** Text of the item to mark as the current choice. */
    public void setSelectedItem(String selectedItem) {
        this.selectedItem = selectedItem;
    }

    public void show() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 12 dp in pixels, e.g. 36 px at density 3.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad);
        addText(root, title, 18, Color.BLACK);
        addText(root, msg, 14, Color.DKGRAY);

        LinearLayout items = new LinearLayout(context);
        items.setOrientation(LinearLayout.VERTICAL);
        // Positions run on across both arrays: with two destructive items, the first of the others
        // is position 2. A null array adds no items.
        int position = 0;
        if (destructive != null) {
            for (String item : destructive) {
                addItem(dialog, items, item, position++, Color.RED);
            }
        }
        if (others != null) {
            for (String item : others) {
                addItem(dialog, items, item, position++, Color.rgb(0x33, 0x99, 0xFF));
            }
        }
        ScrollView scroll = new ScrollView(context);
        scroll.addView(items);
        // Height 0 with weight 1 gives the list only the room left by the title, message and
        // cancel. A long list then scrolls and does not push cancel off the screen.
        root.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        // Null or empty cancel text means no cancel button.
        if (!TextUtils.isEmpty(cancel)) {
            // Added to root, not to the scrolled items, so cancel stays below the list and never
            // scrolls.
            addItem(dialog, root, cancel, CANCEL_POSITION, Color.GRAY);
        }
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            // Only the window's gravity differs between the two styles; the content is the same.
            window.setGravity(style == Style.ActionSheet ? Gravity.BOTTOM : Gravity.CENTER);
        }
        dialog.show();
    }

    /**
     * Null or empty text adds nothing, so an alert without title or message has no blank line.
     */
    private void addText(LinearLayout parent, String text, int size, int color) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(size);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        parent.addView(view);
    }

    private void addItem(final Dialog dialog, LinearLayout parent, String text, final int position, int color) {
        Button button = new Button(context);
        button.setText(text);
        button.setTextColor(color);
        // Only an exact text match is marked. Its orange replaces the red or blue set above, so
        // this check must stay after that call.
        if (text != null && text.equals(selectedItem)) {
            button.setTypeface(Typeface.DEFAULT_BOLD);
            button.setTextColor(Color.rgb(0xFF, 0x98, 0x00));
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the listener runs, for every button including cancel.
                dialog.dismiss();
                if (listener != null) {
                    listener.onItemClick(AlertView.this, position);
                }
            }
        });
        parent.addView(button);
    }
}
