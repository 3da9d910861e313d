package com.melderio.mihome.ui.chatui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView that reports each scroll step and, once the finger is up and the scrolling has come
 * to rest, that it is idle (with whether it rests at the very top, where the header tab shows).
 */
public class ObservableScrollView extends ScrollView {

    /** Told of scroll steps and of the scroll coming to rest. */
    public interface OnScrollChangedListener {
        void onScrollChanged(int x, int y, int oldx, int oldy);

        void onScrollIdle(boolean showTab);
    }

    /**
     * In milliseconds, as postDelayed takes them.
     */
    private static final int IDLE_CHECK_DELAY = 50;

    private OnScrollChangedListener listener;
    private int lastScrollY;

    /** Polls until two checks in a row find the same position, then reports idle. */
    private final Runnable idleCheck = new Runnable() {
        @Override
        public void run() {
            // Idle is reported once, when the position has not changed for one delay, so a fling
            // is waited out.
            if (lastScrollY == getScrollY()) {
                if (listener != null) {
                    listener.onScrollIdle(getScrollY() == 0);
                }
            } else {
                lastScrollY = getScrollY();
                postDelayed(this, IDLE_CHECK_DELAY);
            }
        }
    };

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnObservableScrollViewScrollChanged(OnScrollChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            listener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            // Drops any check still pending, so only one polling chain runs after each lift.
            removeCallbacks(idleCheck);
            lastScrollY = getScrollY();
            postDelayed(idleCheck, IDLE_CHECK_DELAY);
        }
        return super.onTouchEvent(ev);
    }
}
