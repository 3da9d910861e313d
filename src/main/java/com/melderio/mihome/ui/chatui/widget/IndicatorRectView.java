package com.melderio.mihome.ui.chatui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Page indicator drawn as a row of short bars, one per page, centred; the current page's bar is
 * longer and white, the others grey. A count of 0 draws nothing.
 */
public class IndicatorRectView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int pointCount;
    private int current;

    public IndicatorRectView(Context context) {
        super(context);
    }

    public IndicatorRectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A count of 0 or less draws nothing, as onDraw checks.
     */
    public void setPointCount(int pointCount) {
        this.pointCount = pointCount;
        invalidate();
    }

    public void setCurrentPointHighlight(int index) {
        current = index;
        invalidate();
    }

    /** Moves the highlight from the old page to the new one. */
    public void switchPoint(int oldIndex, int newIndex) {
        setCurrentPointHighlight(newIndex);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (pointCount <= 0) {
            return;
        }
        float unit = getHeight();
        float gap = unit;
        // Each bar is 2 units, the current one 2 more, with a unit gap between bars; e.g. 3 bars
        // at height 4 make 24 + 8 + 8 = 40 px.
        float total = pointCount * 2 * unit + 2 * unit + (pointCount - 1) * gap;
        float x = (getWidth() - total) / 2;
        for (int i = 0; i < pointCount; i++) {
            float width = i == current ? 4 * unit : 2 * unit;
            paint.setColor(i == current ? Color.WHITE : Color.LTGRAY);
            rect.set(x, 0, x + width, getHeight());
            // A radius of half the height makes the bar ends fully round.
            canvas.drawRoundRect(rect, unit / 2, unit / 2, paint);
            x += width + gap;
        }
    }
}
