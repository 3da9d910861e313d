package com.melderio.mihome.ui.view.combine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.melderio.mihome.ui.view.combine.layout.GridIconLayout;
import com.melderio.mihome.util.DensityUtil;

import java.util.Arrays;

/**
 * Builds one picture out of several (a group's icon from its apps' icons): each picture is loaded,
 * then all are drawn into the cells of the layout and the result is shown in the image view.
 * Pictures that fail to load leave their cell empty. The image view remembers which pictures it
 * waits for, so a recycled row does not get an older row's result.
 */
public class CombineImage {

    private final Context context;
    private GridIconLayout layoutManager;
    private int size;
    private int gap;
    private String[] urls;
    private ImageView imageView;

    private CombineImage(Context context) {
        this.context = context;
    }

    public static CombineImage init(Context context) {
        return new CombineImage(context);
    }

    public CombineImage setLayoutManager(GridIconLayout layoutManager) {
        this.layoutManager = layoutManager;
        return this;
    }

    /** Side of the square picture in dp. */
    public CombineImage setSize(int sizeDp) {
        this.size = DensityUtil.dpToPx(context, sizeDp);
        return this;
    }

    /** Space between the small pictures in dp. */
    public CombineImage setGap(int gapDp) {
        this.gap = DensityUtil.dpToPx(context, gapDp);
        return this;
    }

    public CombineImage setUrls(String... urls) {
        this.urls = urls;
        return this;
    }

    public CombineImage setImageView(ImageView imageView) {
        this.imageView = imageView;
        return this;
    }

    /** Starts loading; the picture appears once every small picture has loaded or failed. */
    public void build() {
        // The key is the URL list as text. A recycled view is tagged with a new key, so late
        // results for its old set are dropped.
        final String key = Arrays.toString(urls);
        imageView.setTag(key);
        // One cell per URL; cells and bitmaps share the URL index.
        final Rect[] cells = layoutManager.layout(urls.length, size, gap);
        final Bitmap[] bitmaps = new Bitmap[urls.length];
        // A one-element array lets the anonymous targets count down one shared value; Glide calls
        // targets back on the main thread. With no URLs no callback ever runs, and the view keeps
        // what it showed.
        final int[] pending = {urls.length};
        for (int i = 0; i < urls.length; i++) {
            final int index = i;
            // Each picture is requested at its own cell's size.
            Glide.with(context).load(urls[i]).asBitmap().into(new SimpleTarget<Bitmap>(cells[i].width(), cells[i].height()) {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    bitmaps[index] = resource;
                    done();
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    // A failure also counts as done; without it one bad URL would keep the
                    // combined picture from ever appearing.
                    done();
                }

                private void done() {
                    pending[0]--;
                    // Only the last callback draws, and only while the view still waits for this
                    // set.
                    if (pending[0] == 0 && key.equals(imageView.getTag())) {
                        imageView.setImageBitmap(combine(cells, bitmaps));
                    }
                }
            });
        }
    }

    private Bitmap combine(Rect[] cells, Bitmap[] bitmaps) {
        // setSize must come before build: createBitmap rejects a size of 0.
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        for (int i = 0; i < bitmaps.length; i++) {
            if (bitmaps[i] != null) {
                // A null source rect draws the whole bitmap scaled into the cell.
                canvas.drawBitmap(bitmaps[i], null, cells[i], null);
            }
        }
        return result;
    }
}
