/*
 * Text view that shifts its canvas before the normal draw, so that a left or right compound
 * drawable and the text appear centered together.
 */
package com.melderio.mihome.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

public class DrawableCenterTextView extends TextView {
    public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableCenterTextView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        if (drawables != null) {
            //drawableLeft
            Drawable drawableLeft = drawables[0];
            if (drawableLeft != null) {
                // 文本的宽度
                float textWidth = getPaint().measureText(getText().toString());
                //获取DrawablePadding
                int drawablePadding = getCompoundDrawablePadding();
                int drawableWidth = drawableLeft.getIntrinsicWidth();
                float bodyWidth = textWidth + drawableWidth + drawablePadding;
                // Shifts right by half the unused width: a 300 px view with 100 px of text, a 24
                // px icon and 8 px drawable padding shifts by 84 px.
                canvas.translate((getWidth() - bodyWidth) / 2, 0);
            }

            // drawableRight
            Drawable drawableRight = drawables[2];
            if (drawableRight != null) {
                float textWidth = getPaint().measureText(getText().toString());
                int drawablePadding = getCompoundDrawablePadding();
                int drawableWidth = drawableRight.getMinimumWidth();
                float bodyWidth = textWidth + drawableWidth + drawablePadding + getPaddingLeft() + getPaddingRight();
                // For a right drawable the shift is negative: half the width left over after the
                // content and the view's own padding, moving the content left.
                canvas.translate((bodyWidth - getWidth()) / 2, 0);
            }
        }

        super.onDraw(canvas);
    }

}
