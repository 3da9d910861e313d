package com.melderio.mihome.ui.view.nineview;

import android.content.Context;
import android.widget.ImageView;

/**
 * Tells a {@link NineGridImageView} how to put one item's picture into its cell.
 */
public abstract class NineGridAdapter<T> {

    /**
     * Called once per cell each time data is set, always with a newly made image view.
     */
    protected abstract void loadImage(Context context, ImageView imageView, T item);
}
