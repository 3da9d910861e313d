package com.melderio.mihome.swipe.implments;

import android.view.View;

import com.melderio.mihome.swipe.SwipeLayout;
import com.melderio.mihome.swipe.interfaces.SwipeLayoutIdProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps track of the swipe rows of one list adapter: which list position each row view shows,
 * and which rows are open. Only one row is open at a time; opening one closes the others.
 */
public class SwipeItemMangerImpl {

    /**
     * Gives the id of the SwipeLayout inside a row view for a position.
     */
    private final SwipeLayoutIdProvider idProvider;
    /** Position each row view currently shows (row views are recycled). */
    private final Map<SwipeLayout, Integer> positions = new HashMap<>();

    private final SwipeLayout.SwipeListener swipeListener = new SwipeLayout.SwipeListener() {
        @Override
        public void onOpen(SwipeLayout layout) {
            // This keeps at most one row open. getOpenLayouts returns a new list, so closing rows
            // does not change the list being looped over.
            for (SwipeLayout other : getOpenLayouts()) {
                if (other != layout) {
                    other.close();
                }
            }
        }
    };

    public SwipeItemMangerImpl(SwipeLayoutIdProvider idProvider) {
        this.idProvider = idProvider;
    }

    /** Registers a newly created row view. */
    public void initialize(View view, int position) {
        // A row view without a SwipeLayout of that id stays untracked.
        SwipeLayout layout = (SwipeLayout) view.findViewById(idProvider.getSwipeLayoutId(position));
        if (layout != null) {
            layout.setSwipeListener(swipeListener);
            // Keys are row views, so the map holds one entry per registered view, not per
            // position.
            positions.put(layout, position);
        }
    }

    /** A recycled row view now shows another position; it starts closed. */
    public void updateConvertView(View view, int position) {
        SwipeLayout layout = (SwipeLayout) view.findViewById(idProvider.getSwipeLayoutId(position));
        if (layout != null) {
            Integer old = positions.put(layout, position);
            // Only a view that moved to another position is closed. Rebinding the same position
            // keeps its open state.
            if (old != null && old != position && layout.isOpen()) {
                layout.close();
            }
        }
    }

    public void closeItem(int position) {
        // Closes every tracked view that shows the position, and does nothing if none does.
        for (Map.Entry<SwipeLayout, Integer> entry : positions.entrySet()) {
            if (entry.getValue() == position) {
                entry.getKey().close();
            }
        }
    }

    public List<SwipeLayout> getOpenLayouts() {
        List<SwipeLayout> open = new ArrayList<>();
        for (SwipeLayout layout : positions.keySet()) {
            if (layout.isOpen()) {
                open.add(layout);
            }
        }
        return open;
    }
}
