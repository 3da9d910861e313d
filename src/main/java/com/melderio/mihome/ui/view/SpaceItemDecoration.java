package com.melderio.mihome.ui.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.HashMap;

/**
 * Space around each RecyclerView item, in pixels, taken from the map keys "left_decoration",
 * "top_decoration", "right_decoration" and "bottom_decoration"; a missing key means no space.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final HashMap<String, Integer> spaceValue;

    public SpaceItemDecoration(HashMap<String, Integer> spaceValue) {
        this.spaceValue = spaceValue;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item gets the same four offsets, so neighbours end up the bottom space plus the
        // next top space apart, e.g. 8 + 8 = 16 px.
        outRect.set(space("left_decoration"), space("top_decoration"), space("right_decoration"),
                space("bottom_decoration"));
    }

    private int space(String key) {
        Integer value = spaceValue.get(key);
        // Unboxing a null would throw, so a missing key reads as 0.
        return value == null ? 0 : value;
    }
}
