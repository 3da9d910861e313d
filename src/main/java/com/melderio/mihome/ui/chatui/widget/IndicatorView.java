package com.melderio.mihome.ui.chatui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Row of dots under the emotion pages, one per page; the current page's dot is dark.
 */
public class IndicatorView extends LinearLayout {

    private static final int SELECTED_COLOR = Color.DKGRAY;
    private static final int NORMAL_COLOR = Color.LTGRAY;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /** Makes one dot per page, the first one marked. */
    public void setIndicatorCount(int count) {
        removeAllViews();
        // Dots are 6 dp across, with half a dot of margin on each side, so neighbours sit 6 dp
        // apart.
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(dot, params);
            setDotColor(i, i == 0 ? SELECTED_COLOR : NORMAL_COLOR);
        }
    }

    /** Moves the mark from the old page's dot to the new one's. */
    public void moveIndicator(int last, int current) {
        setDotColor(last, NORMAL_COLOR);
        setDotColor(current, SELECTED_COLOR);
    }

    private void setDotColor(int index, int color) {
        // Out-of-range indexes are ignored, so moveIndicator(-1, 0) just marks the first dot.
        if (index < 0 || index >= getChildCount()) {
            return;
        }
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(color);
        getChildAt(index).setBackground(dot);
    }
}
