/*
 * Supplies ViewPager pages that each show one full-size image from the list of paths, turned into
 * a URL by FileUploader.buildUrl and loaded with a progress bar. instantiateItem builds the page
 * and adds it to the container. It returns the root view as the page key, so isViewFromObject is a
 * plain identity check and destroyItem removes that same view. A tap on a photo calls the optional
 * listener.
 */
package com.melderio.mihome.othersetting.ui;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.melderio.mihome.R;
import com.melderio.mihome.ui.view.photoview.PhotoView;
import com.melderio.mihome.util.FileUploader;
import com.melderio.mihome.util.image.ImageLoader;

import java.util.List;

public class PhotoPagerAdapter extends PagerAdapter {
    private Context context;
    /**
     * The adapter keeps this list object, so the owner can add to it and then call
     * notifyDataSetChanged, as ViewPagerActivity does.
     */
    private List<String> paths;
    private OnPhotoClickListener listener;

    public void setOnPhotoClickListener(OnPhotoClickListener listener) {
        this.listener = listener;
    }

    public PhotoPagerAdapter(Context context, List<String> photoList) {
        super();
        this.context = context;
        this.paths = photoList;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The returned root view is the key that ViewPager later passes to isViewFromObject and
        // destroyItem.
        return createPage(container, position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public View createPage(ViewGroup container, int position) {
        // Inflated with no parent because createPage attaches the page to the container itself
        // before returning it.
        View root = View.inflate(container.getContext(), R.layout.activity_full_image, null);
        final PhotoView photoView = (PhotoView) root.findViewById(R.id.full_image);
        final ProgressBar progressBar = (ProgressBar) root.findViewById(R.id.full_progressbar);

        String path = FileUploader.buildUrl(paths.get(position));
        ImageLoader.getInstance().loadWithProgressBar(context, photoView, path, progressBar);
        container.addView(root);
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at click time, so a listener set after a page was built still
                // gets the tap.
                if (listener != null) {
                    listener.onPhotoClick();
                }
            }
        });

        return root;
    }

    interface OnPhotoClickListener {
        void onPhotoClick();
    }
}
