package com.melderio.mihome.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Lock switch on the device header. It only shows the device's state, which the screen sets from
 * the server: 0 locked (thumb right, orange), 1 unlocked (thumb left, green), 2 offline (grey).
 */
public class SwitchView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    /**
     * Starts at 2, so the switch shows offline until the screen sets a state.
     */
    private int lockState = 2;

    public SwitchView(Context context) {
        super(context);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getLockState() {
        return lockState;
    }

    public void setLockState(int lockState) {
        this.lockState = lockState;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = getHeight();
        float radius = height / 2f;
        track.set(0, 0, getWidth(), height);
        if (lockState == 0) {
            paint.setColor(Color.rgb(0xFF, 0x98, 0x00));
        } else if (lockState == 1) {
            paint.setColor(Color.rgb(0x4C, 0xAF, 0x50));
        } else {
            paint.setColor(Color.LTGRAY);
        }
        canvas.drawRoundRect(track, radius, radius, paint);
        // Only locked puts the thumb right; unlocked and offline both leave it left.
        float thumbX = lockState == 0 ? getWidth() - radius : radius;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(thumbX, radius, radius - 2, paint);
    }
}
