package com.melderio.mihome.ui.repo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Locale;

/**
 * Seek bar over 0 to 10 with one decimal (fence radius in kilometres) whose value floats in a
 * bubble above the thumb. Dragging reports every change, the value on release, and then the
 * final value.
 */
public class BubbleSeekBar extends View {

    private static final float MIN = 0f;
    private static final float MAX = 10f;

    /** Told of the value while dragging, when the finger is lifted and once it has settled. */
    public interface OnProgressChangedListener {
        void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);

        void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);

        void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private float progress;
    private OnProgressChangedListener listener;

    public BubbleSeekBar(Context context) {
        this(context, null);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    /** Sets the value without telling the listener; values outside 0-10 go to the nearest end. */
    public void setProgress(float progress) {
        this.progress = Math.max(MIN, Math.min(MAX, progress));
        invalidate();
    }

    private float trackLeft() {
        // The track is inset by the bubble's 12 dp radius, so the bubble stays inside the view at
        // either end.
        return getPaddingLeft() + 12 * density;
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - 12 * density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height defaults to 56 dp unless the parent's spec limits it.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (56 * density), heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Keeps a scrolling parent from taking over a sideways drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                // Touches beyond either end give a fraction below 0 or above 1; the clamp below
                // limits the value.
                float fraction = (event.getX() - trackLeft()) / (trackRight() - trackLeft());
                // One decimal step, as the value is shown.
                float value = Math.round((MIN + fraction * (MAX - MIN)) * 10) / 10f;
                value = Math.max(MIN, Math.min(MAX, value));
                // The listener hears only actual changes, not every move.
                if (value != progress) {
                    progress = value;
                    invalidate();
                    if (listener != null) {
                        // The int form is the rounded value, e.g. 3.5 gives 4.
                        listener.onProgressChanged(this, Math.round(progress), progress);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Up and cancel both send both callbacks, in this order, even when the value did
                // not move.
                if (listener != null) {
                    listener.getProgressOnActionUp(this, Math.round(progress), progress);
                    listener.getProgressOnFinally(this, Math.round(progress), progress);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() * 0.7f;
        float thumbX = trackLeft() + (progress - MIN) / (MAX - MIN) * (trackRight() - trackLeft());
        paint.setStrokeWidth(3 * density);
        paint.setColor(Color.rgb(0x33, 0x99, 0xFF));
        canvas.drawLine(trackLeft(), centerY, thumbX, centerY, paint);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(thumbX, centerY, trackRight(), centerY, paint);
        paint.setColor(Color.rgb(0x33, 0x99, 0xFF));
        canvas.drawCircle(thumbX, centerY, 8 * density, paint);
        // The bubble with the value above the thumb.
        float bubbleY = centerY - 24 * density;
        canvas.drawCircle(thumbX, bubbleY, 12 * density, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(10 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        // A fixed locale keeps the decimal point a "." whatever the device language.
        canvas.drawText(String.format(Locale.CHINA, "%.1f", progress), thumbX, bubbleY + 4 * density, paint);
    }
}
