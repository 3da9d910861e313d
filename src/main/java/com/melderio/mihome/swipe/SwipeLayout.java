package com.melderio.mihome.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.FrameLayout;

/**
 * List row that slides left to show a menu underneath. The first child is the menu (laid out at
 * the right edge), the last child is the row's surface. A short tap that is not a drag counts as
 * a click on the list row; a tap on an open row closes it.
 */
public class SwipeLayout extends FrameLayout {

    /** Told when the row has been swiped open. */
    public interface SwipeListener {
        void onOpen(SwipeLayout layout);
    }

    /**
     * Distance in pixels a finger must move before a touch counts as a drag. It is scaled for the
     * screen density.
     */
    private final int touchSlop;
    private float downX;
    private float downY;
    /**
     * Surface translation when the finger went down. A drag then continues from an open row (minus
     * the menu width) as well as from a closed one (0).
     */
    private float startOffset;
    private boolean dragging;
    private boolean open;
    private SwipeListener swipeListener;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeListener(SwipeListener swipeListener) {
        this.swipeListener = swipeListener;
    }

    public boolean isOpen() {
        return open;
    }

    /**
     * The surface is the last child. It is null when the layout has no children, and the touch
     * code checks for that.
     */
    private View surface() {
        return getChildAt(getChildCount() - 1);
    }

    /**
     * With a single child there is no menu, so the drag range is 0 to 0 and the surface cannot
     * slide.
     */
    private int menuWidth() {
        return getChildCount() > 1 ? getChildAt(0).getWidth() : 0;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // FrameLayout puts the menu at the left edge. It is moved flush right at full height, so
        // sliding the surface left uncovers it.
        if (getChildCount() > 1) {
            View menu = getChildAt(0);
            int width = menu.getMeasuredWidth();
            menu.layout(getWidth() - width, 0, getWidth(), getHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                startOffset = surface() == null ? 0 : surface().getTranslationX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // Takes the gesture only for a horizontal move past the slop. Vertical moves stay
                // with the parent so the list can scroll. Returning true sends the rest of the
                // gesture to onTouchEvent.
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    // Stops the list from taking the gesture back for vertical scrolling while the
                    // row is dragged.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (surface() == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when no child took the down event. Returning true keeps the rest of the
                // gesture coming here.
                downX = ev.getX();
                downY = ev.getY();
                startOffset = surface().getTranslationX();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    // Clamped to the range from minus the menu width to 0. With a 200 px menu, a
                    // start of -200 and dx of +50 gives -150; the surface never moves right of its
                    // rest place.
                    surface().setTranslationX(Math.max(-menuWidth(), Math.min(0, startOffset + dx)));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    // Past half the menu width the row snaps open, otherwise it snaps closed. With
                    // a 200 px menu, -101 opens and -100 closes.
                    if (-surface().getTranslationX() > menuWidth() / 2f) {
                        open();
                    } else {
                        close();
                    }
                } else if (open) {
                    close();
                } else {
                    performRowClick();
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled drag always snaps back closed, even when it was past the halfway
                // point.
                if (dragging) {
                    close();
                }
                dragging = false;
                return true;
            default:
                // Every other action is consumed so the gesture stays with this view.
                return true;
        }
    }

    /** A plain tap goes to the list's item click listener, as if this row had no swipe. */
    private void performRowClick() {
        View row = this;
        ViewParent parent = getParent();
        // Climbs to the nearest AdapterView ancestor and keeps the view just below it, which is
        // the list's row even when this layout sits deeper inside it.
        while (parent instanceof View && !(parent instanceof AdapterView)) {
            row = (View) parent;
            parent = parent.getParent();
        }
        if (parent instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) parent;
            int position = list.getPositionForView(row);
            // When the list has no position for the row, nothing happens.
            if (position != AdapterView.INVALID_POSITION) {
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
            }
        } else {
            // Outside any AdapterView the tap acts as a normal click on this view.
            performClick();
        }
    }

    private void open() {
        surface().animate().translationX(-menuWidth()).setDuration(150).start();
        // The listener fires only when the row goes from closed to open, not when an open row is
        // dragged and released open again.
        if (!open) {
            open = true;
            if (swipeListener != null) {
                swipeListener.onOpen(this);
            }
        }
    }

    /** Slides the surface back over the menu. */
    public void close() {
        if (surface() != null) {
            surface().animate().translationX(0).setDuration(150).start();
        }
        // Cleared at once, before the animation ends, so isOpen is already false while the surface
        // slides back.
        open = false;
    }
}
