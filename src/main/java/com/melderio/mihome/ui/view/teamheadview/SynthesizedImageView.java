package com.melderio.mihome.ui.view.teamheadview;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.melderio.mihome.ui.view.combine.CombineImage;
import com.melderio.mihome.ui.view.combine.layout.GridIconLayout;

import java.util.List;

/**
 * Group head picture made from up to nine member head pictures in a grid. The placeholder shows
 * until all of them have loaded.
 */
public class SynthesizedImageView extends AppCompatImageView {

    private static final int MAX_COUNT = 9;

    private List<String> images;
    private int sizePx;
    private int placeholder;

    public SynthesizedImageView(Context context) {
        super(context);
    }

    public SynthesizedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Must be set before load; the caller's list is kept and read when load runs.
     */
    public SynthesizedImageView setImages(List<String> images) {
        this.images = images;
        return this;
    }

    /** Size of the combined picture in pixels (it is square: the smaller side is used). */
    public SynthesizedImageView setSize(int width, int height) {
        this.sizePx = Math.min(width, height);
        return this;
    }

    public SynthesizedImageView setPlaceholder(int placeholder) {
        this.placeholder = placeholder;
        return this;
    }

    /** Shows the placeholder and starts building the picture. */
    public void load() {
        if (placeholder != 0) {
            // 0 means no placeholder; the current image is left as it is.
            setImageResource(placeholder);
        }
        // CombineImage takes dp, so pixels are divided by density: 150 px at density 3 is 50 dp.
        float density = getResources().getDisplayMetrics().density;
        // Without setSize the view's own width is used, or 50 dp before it is laid out.
        int sizeDp = sizePx > 0 ? Math.round(sizePx / density)
                : getWidth() > 0 ? Math.round(getWidth() / density) : 50;
        // Members past the ninth are left out.
        int count = Math.min(images.size(), MAX_COUNT);
        CombineImage.init(getContext()).setLayoutManager(new GridIconLayout()).setSize(sizeDp).setGap(2)
                .setUrls(images.subList(0, count).toArray(new String[count])).setImageView(this).build();
    }
}
