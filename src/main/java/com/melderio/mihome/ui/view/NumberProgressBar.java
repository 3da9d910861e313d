package com.melderio.mihome.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal progress bar with the percentage written at the end of the reached part (download
 * of an app update).
 */
public class NumberProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int max = 100;
    private int progress;

    public NumberProgressBar(Context context) {
        super(context);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMax(int max) {
        // Values of 0 or less are ignored, so onDraw never divides by zero.
        if (max > 0) {
            this.max = max;
            invalidate();
        }
    }

    public void setProgress(int progress) {
        // Out-of-range values are ignored, not clamped.
        if (progress >= 0 && progress <= max) {
            this.progress = progress;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 20 dp tall unless the parent demands another height.
        int height = (int) (20 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        paint.setTextSize(getHeight() * 0.6f);
        // The long multiply keeps large progress values from overflowing int. Example: progress
        // 512 of max 2048 gives "25%".
        String text = (int) (progress * 100L / max) + "%";
        float textWidth = paint.measureText(text);
        // The text width is taken off the bar, so the text after the reached part never passes the
        // right padding.
        float barWidth = getWidth() - getPaddingLeft() - getPaddingRight() - textWidth;
        float reachedEnd = getPaddingLeft() + barWidth * progress / max;
        paint.setStrokeWidth(getHeight() / 6f);
        paint.setColor(Color.rgb(0xFF, 0x98, 0x00));
        canvas.drawLine(getPaddingLeft(), centerY, reachedEnd, centerY, paint);
        // Offsetting the baseline by half of ascent plus descent centres the text on the bar.
        canvas.drawText(text, reachedEnd, centerY - (paint.descent() + paint.ascent()) / 2, paint);
        paint.setColor(Color.LTGRAY);
        // The unreached part starts after the text.
        canvas.drawLine(reachedEnd + textWidth, centerY, getWidth() - getPaddingRight(), centerY, paint);
    }
}
