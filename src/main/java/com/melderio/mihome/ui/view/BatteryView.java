package com.melderio.mihome.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Battery drawn as an outline with a cap, filled to the device's power (0-100); the fill turns
 * red under 20.
 */
public class BatteryView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int power;

    public BatteryView(Context context) {
        super(context);
    }

    public BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Power in percent; values outside 0-100 are drawn as the nearest end. */
    public void setPower(int power) {
        this.power = Math.max(0, Math.min(100, power));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a tenth of the height, at least 1 px; strokes are centred on the edge,
        // hence the half-stroke insets.
        float stroke = Math.max(1f, getHeight() / 10f);
        float capWidth = getWidth() / 10f;
        float bodyRight = getWidth() - capWidth;
        paint.setStrokeWidth(stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.GRAY);
        canvas.drawRect(stroke / 2, stroke / 2, bodyRight - stroke / 2, getHeight() - stroke / 2, paint);
        paint.setStyle(Paint.Style.FILL);
        // The cap is the last tenth of the width and the middle third of the height.
        canvas.drawRect(bodyRight, getHeight() / 3f, getWidth(), getHeight() * 2 / 3f, paint);
        paint.setColor(power < 20 ? Color.RED : Color.rgb(0x4C, 0xAF, 0x50));
        float inner = bodyRight - 2 * stroke;
        // The fill leaves half a stroke of gap inside the outline; e.g. at 100 x 40, stroke is 4
        // and a full fill runs from 6 to 84, so power 50 ends at 45.
        canvas.drawRect(stroke * 1.5f, stroke * 1.5f, stroke * 1.5f + (inner - stroke) * power / 100f,
                getHeight() - stroke * 1.5f, paint);
    }
}
