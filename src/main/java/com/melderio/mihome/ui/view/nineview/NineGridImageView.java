package com.melderio.mihome.ui.view.nineview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * Square picture made of up to nine smaller square pictures (a group's head picture from its
 * members'): one fills it, two to four sit in a 2x2 grid, five to nine in a 3x3 grid.
 */
public class NineGridImageView<T> extends ViewGroup {

    private static final int MAX_COUNT = 9;

    private NineGridAdapter<T> adapter;
    private int columns = 1;
    private final int gap;

    public NineGridImageView(Context context) {
        this(context, null);
    }

    public NineGridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 2 dp between cells, in pixels.
        gap = (int) (2 * getResources().getDisplayMetrics().density);
    }

    public void setAdapter(NineGridAdapter<T> adapter) {
        this.adapter = adapter;
    }

    /** Shows the first nine items; set the adapter first. */
    public void setImagesData(List<T> items) {
        removeAllViews();
        // Items past the ninth are ignored.
        int count = Math.min(items.size(), MAX_COUNT);
        columns = count <= 1 ? 1 : count <= 4 ? 2 : 3;
        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(imageView);
            // The adapter must be set first, or this throws. The view is already added when its
            // picture is loaded.
            adapter.loadImage(getContext(), imageView, items.get(i));
        }
        requestLayout();
    }

    private int cellSize() {
        // Reads the measured width, so it holds only after setMeasuredDimension. E.g. width 300,
        // no padding, gap 6, three columns: (300 - 12) / 3 = 96.
        return (getMeasuredWidth() - getPaddingLeft() - getPaddingRight() - gap * (columns - 1)) / columns;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Always square: the height follows the width, whatever height the parent offers.
        setMeasuredDimension(width, width);
        int cellSpec = MeasureSpec.makeMeasureSpec(cellSize(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(cellSpec, cellSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int size = cellSize();
        int rows = (getChildCount() + columns - 1) / columns;
        // The rows are centred top to bottom, so a 2x2 grid with three pictures stays centred.
        int top = (getHeight() - rows * size - (rows - 1) * gap) / 2;
        for (int i = 0; i < getChildCount(); i++) {
            int left = getPaddingLeft() + (i % columns) * (size + gap);
            int cellTop = top + (i / columns) * (size + gap);
            getChildAt(i).layout(left, cellTop, left + size, cellTop + size);
        }
    }
}
