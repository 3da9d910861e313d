package com.melderio.mihome.ui.chatui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * Rounded button whose colour shows its state: blue normally, darker while pressed, grey when
 * disabled (the chat send button).
 */
public class StateButton extends AppCompatButton {

    public StateButton(Context context) {
        this(context, null);
    }

    public StateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        StateListDrawable background = new StateListDrawable();
        // The first matching entry wins, so disabled comes first and stays grey even while
        // pressed.
        background.addState(new int[]{-android.R.attr.state_enabled}, shape(Color.LTGRAY));
        background.addState(new int[]{android.R.attr.state_pressed}, shape(Color.rgb(0x1E, 0x88, 0xE5)));
        // The empty state set matches everything, so it must stay last.
        background.addState(new int[]{}, shape(Color.rgb(0x42, 0xA5, 0xF5)));
        setBackground(background);
        setTextColor(Color.WHITE);
    }

    private GradientDrawable shape(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(8 * getResources().getDisplayMetrics().density);
        return drawable;
    }
}
