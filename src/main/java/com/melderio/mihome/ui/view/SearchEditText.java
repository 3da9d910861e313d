package com.melderio.mihome.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Search field with a search icon. While idle the icon and hint sit in the middle; once the field
 * is touched they move to the left (setIconLeft). Text changes and touches on the icon are
 * reported to the listener.
 */
public class SearchEditText extends AppCompatEditText {

    private boolean iconLeft;
    private OnSearchClickListener listener;

    /** Told of presses on the search icon and of every text change. */
    public interface OnSearchClickListener {
        void onIconClick(android.view.View view);

        void onTextChanged(String string);
    }

    public SearchEditText(Context context) {
        this(context, null);
    }

    public SearchEditText(Context context, AttributeSet attrs) {
        // Passing editTextStyle keeps the usual EditText look, which a style of 0 would drop.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public SearchEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // setCompoundDrawables uses the drawable's own bounds, so they are set here to the text
        // size to line the icon up with the text.
        Drawable icon = getResources().getDrawable(android.R.drawable.ic_menu_search);
        int size = (int) getTextSize();
        icon.setBounds(0, 0, size, size);
        setCompoundDrawables(icon, null, null, null);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (listener != null) {
                    // Reported for every change, including text set from code.
                    listener.onTextChanged(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void setOnSearchClickListener(OnSearchClickListener listener) {
        this.listener = listener;
    }

    /** true: icon and text start at the left edge; false: they are centred (idle look). */
    public void setIconLeft(boolean iconLeft) {
        this.iconLeft = iconLeft;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Drawable icon = getCompoundDrawables()[0];
            // Icon presses count only once the icon sits at the left. The hit area is the left
            // padding plus the icon width.
            if (iconLeft && icon != null && listener != null
                    && event.getX() <= getPaddingLeft() + icon.getBounds().width()) {
                listener.onIconClick(this);
            }
            // Any release moves the icon and hint to the left. Only setIconLeft(false) brings them
            // back to the middle.
            setIconLeft(true);
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Centring applies only while idle and empty; typed text always starts at the left.
        if (!iconLeft && length() == 0) {
            // Shifts icon and hint so that together they sit in the middle.
            Drawable icon = getCompoundDrawables()[0];
            // The content is the hint plus the icon and its padding. A null hint counts as no
            // text.
            float contentWidth = getPaint().measureText(getHint() == null ? "" : getHint().toString())
                    + (icon == null ? 0 : icon.getBounds().width() + getCompoundDrawablePadding());
            // Example: width 600, paddings of 20 each and a content width of 200 shift the drawing
            // by 180.
            canvas.translate((getWidth() - getPaddingLeft() - getPaddingRight() - contentWidth) / 2, 0);
        }
        super.onDraw(canvas);
    }
}
