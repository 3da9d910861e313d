package com.melderio.mihome.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * On/off switch drawn as a rounded track with a round thumb. A click toggles it and is reported to
 * the listener; setChecked only shows a state (the screens set what the device reported, or put a
 * switch back after a refused change) and reports nothing. With the effect on, the thumb slides to
 * its new place; with it off, it jumps there.
 */
public class SwitchButton extends View {

    private static final int UNCHECKED_COLOR = Color.rgb(0xDD, 0xDD, 0xDD);

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean checked;
    private boolean enableEffect = true;
    private int checkedColor = Color.rgb(0x4C, 0xAF, 0x50);
    /** Thumb place from 0 (left, off) to 1 (right, on). */
    private float thumbFraction;
    private ValueAnimator animator;
    private OnCheckedChangeListener onCheckedChangeListener;

    /** Told of every change of the checked state. */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clickable, so taps reach performClick, which does the toggling.
        setClickable(true);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.onCheckedChangeListener = listener;
    }

    /** Colour of the track while checked. */
    public void setCheckedColor(int checkedColor) {
        this.checkedColor = checkedColor;
        invalidate();
    }

    /** Whether changes of state are animated. */
    public void setEnableEffect(boolean enableEffect) {
        this.enableEffect = enableEffect;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        // The same state again does nothing: no new animation, and the listener is never told from
        // here.
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        moveThumb();
    }

    @Override
    public boolean performClick() {
        // The click toggles first, so click listeners already read the new state.
        setChecked(!checked);
        if (onCheckedChangeListener != null) {
            // Only a click reaches the listener, after the new state is already set.
            onCheckedChangeListener.onCheckedChanged(this, checked);
        }
        return super.performClick();
    }

    private void moveThumb() {
        float target = checked ? 1f : 0f;
        if (animator != null) {
            // An older slide still running would keep overwriting thumbFraction, so it is stopped
            // before the new target is set.
            animator.cancel();
        }
        if (!enableEffect) {
            thumbFraction = target;
            invalidate();
            return;
        }
        // Starts from where the thumb is now, so a reversal mid-slide carries on from that point
        // without a jump.
        animator = ValueAnimator.ofFloat(thumbFraction, target);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                thumbFraction = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Wanted size is 52 x 30 dp; resolveSize keeps an exact size from the parent or caps it at
        // an upper bound.
        setMeasuredDimension(resolveSize((int) (52 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = getHeight();
        float radius = height / 2f;
        track.set(0, 0, getWidth(), height);
        // The track colour changes at once, while the thumb may still be sliding.
        paint.setColor(checked ? checkedColor : UNCHECKED_COLOR);
        canvas.drawRoundRect(track, radius, radius, paint);
        // The thumb centre runs from radius to width - radius, a travel of width - height; at 52 x
        // 30 that is 15 to 37.
        float thumbX = radius + thumbFraction * (getWidth() - height);
        paint.setColor(Color.WHITE);
        // Radius minus 2 px leaves a 2 px ring of track colour around the thumb.
        canvas.drawCircle(thumbX, radius, radius - 2, paint);
    }
}
