package com.melderio.mihome.ui.chatui.ui.activity;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ProgressBar;

import com.melderio.mihome.R;
import com.melderio.mihome.base.BaseActivity;
import com.melderio.mihome.ui.chatui.event.ImageLocationEvent;
import com.melderio.mihome.ui.view.photoview.PhotoView;
import com.melderio.mihome.util.image.ImageLoader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A chat picture full size. ChatActivity posts the picture's path and the place it had on screen
 * as a sticky ImageLocationEvent before starting this screen; the picture grows from that place,
 * can be zoomed, and a tap closes it.
 */
public class FullImageActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_full_image;
    }

    @Override
    protected void initView() {
        findViewById(R.id.full_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No transition right after finish, so the picture disappears without a closing
                // animation.
                finish();
                overridePendingTransition(0, 0);
            }
        });
    }

    @Override
    protected void initData() {
    }

    /**
     * Delivered as soon as BaseActivity registers this screen, after the layout is set but before
     * initView, so the views are looked up here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onImageLocation(final ImageLocationEvent event) {
        // Removed at once so a later FullImageActivity does not receive the same picture again.
        EventBus.getDefault().removeStickyEvent(event);
        final PhotoView photoView = (PhotoView) findViewById(R.id.full_image);
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.full_progressbar);
        ImageLoader.getInstance().loadWithProgressBar(this, photoView, event.getImagePath(), progressBar);
        // Starts at the chat picture's place and size, then grows to the whole screen.
        photoView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Runs only once: it is removed before the first frame, so later redraws leave the
                // picture alone.
                photoView.getViewTreeObserver().removeOnPreDrawListener(this);
                // Without a size for the view or for the chat picture there is no start place, and
                // the picture shows full size at once.
                if (photoView.getWidth() > 0 && photoView.getHeight() > 0 && event.getWidth() > 0) {
                    photoView.setPivotX(0);
                    photoView.setPivotY(0);
                    // The pivot is at the top-left corner, so the scale and translation put that
                    // corner at the chat picture's place. A 270 px wide picture in a 1080 px view
                    // starts at scale 0.25.
                    photoView.setScaleX((float) event.getWidth() / photoView.getWidth());
                    photoView.setScaleY((float) event.getHeight() / photoView.getHeight());
                    photoView.setTranslationX(event.getX());
                    photoView.setTranslationY(event.getY());
                    photoView.animate().scaleX(1).scaleY(1).translationX(0).translationY(0).setDuration(300).start();
                }
                // Returning true lets this first frame be drawn, already at the small start size.
                return true;
            }
        });
    }
}
