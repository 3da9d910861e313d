package com.melderio.mihome.ui.view.pickdatetime.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.melderio.mihome.ui.view.pickdatetime.adapter.WheelAdapter;

/**
 * Scroll wheel: shows five of the adapter's items with the current one in the middle. Dragging
 * up or down moves the current item one place per item height; a cyclic wheel runs on from the
 * last item to the first and back.
 */
public class WheelView extends LinearLayout {

    /**
     * Odd, so one row sits in the middle: row 2 is the current item, with two rows above it and
     * two below.
     */
    private static final int VISIBLE_ITEMS = 5;

    private WheelAdapter adapter;
    private boolean cyclic;
    private int currentItem;
    private OnWheelChangedListener listener;
    private final View[] itemViews = new View[VISIBLE_ITEMS];
    private float lastY;
    private float dragOffset;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            // The item count can shrink (days of a shorter month): keep the current item inside.
            int count = adapter.getItemCount();
            if (currentItem >= count) {
                setCurrentItem(count - 1);
            } else {
                bindItems();
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        bindItems();
    }

    /**
     * Swapping adapters moves the change observer across and drops the old rows; the current
     * position is kept, not reset.
     */
    public void setAdapter(WheelAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        removeAllViews();
        java.util.Arrays.fill(itemViews, null);
        bindItems();
    }

    public void setOnWheelChangedListener(OnWheelChangedListener listener) {
        this.listener = listener;
    }

    /** Moves to the item at this position and tells the listener when it changed. */
    public void setCurrentItem(int index) {
        int count = adapter == null ? 0 : adapter.getItemCount();
        if (count == 0) {
            return;
        }
        if (cyclic) {
            // Java % can be negative, hence the added count: with 12 items, -1 becomes 11 and 12
            // becomes 0.
            index = ((index % count) + count) % count;
        } else {
            index = Math.max(0, Math.min(count - 1, index));
        }
        int old = currentItem;
        currentItem = index;
        bindItems();
        if (old != index && listener != null) {
            listener.onWheelChanged(this, old, index);
        }
    }

    /** Fills the five rows from the adapter; rows past the ends of a non-cyclic wheel stay blank. */
    private void bindItems() {
        if (adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        int count = adapter.getItemCount();
        for (int row = 0; row < VISIBLE_ITEMS; row++) {
            // Row 0 shows currentItem - 2, row 4 currentItem + 2.
            int position = currentItem + row - VISIBLE_ITEMS / 2;
            boolean inRange = position >= 0 && position < count;
            if (cyclic) {
                position = ((position % count) + count) % count;
                inRange = true;
            }
            // Rows past the ends still get a view, bound to item 0 and made INVISIBLE rather than
            // GONE, so all five rows keep their height.
            View view = adapter.getView(inRange ? position : 0, itemViews[row], this);
            // The adapter may hand back the same view; the child list changes only when it returns
            // a new one.
            if (itemViews[row] != view) {
                if (itemViews[row] != null) {
                    removeView(itemViews[row]);
                }
                itemViews[row] = view;
                addView(view, row);
            }
            view.setVisibility(inRange ? VISIBLE : INVISIBLE);
            adapter.setItemSelected(view, row == VISIBLE_ITEMS / 2);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Takes every touch so the rows never consume a drag meant for the wheel.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                dragOffset = 0;
                // Keeps a scrolling parent from taking the drag away.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset += event.getY() - lastY;
                lastY = event.getY();
                int itemHeight = itemViews[0] == null || itemViews[0].getHeight() == 0
                        ? getHeight() / VISIBLE_ITEMS : itemViews[0].getHeight();
                // Dragging down brings earlier items into the middle, dragging up later ones.
                while (itemHeight > 0 && Math.abs(dragOffset) >= itemHeight) {
                    setCurrentItem(currentItem + (dragOffset > 0 ? -1 : 1));
                    // The remainder is kept: with 40 px rows, a 95 px drag moves two items and
                    // leaves 15.
                    dragOffset -= Math.signum(dragOffset) * itemHeight;
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
