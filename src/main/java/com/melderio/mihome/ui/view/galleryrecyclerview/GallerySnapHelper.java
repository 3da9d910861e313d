package com.melderio.mihome.ui.view.galleryrecyclerview;

import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Makes a horizontal RecyclerView page like a gallery: after a fling or drag the nearest picture
 * settles in the middle, and the listener is told the new page.
 */
public class GallerySnapHelper extends LinearSnapHelper {

    /** Told the page now in the middle. */
    public interface OnGalleryPageListener {
        void onPageSelected(int curPosition);
    }

    private int currentPosition;
    private OnGalleryPageListener listener;

    public int getCurrentPosition() {
        return currentPosition;
    }

    /** The page to start at; set it before attaching. */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public void setOnGalleryPageListener(OnGalleryPageListener listener) {
        this.listener = listener;
    }

    @Override
    public void attachToRecyclerView(final RecyclerView recyclerView) {
        // Super first, since it sets up the snapping; a null view detaches and returns before any
        // listener is added.
        super.attachToRecyclerView(recyclerView);
        if (recyclerView == null) {
            return;
        }
        // Jumps to the start page without a snap animation and without telling the listener.
        recyclerView.scrollToPosition(currentPosition);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                // Acts only once scrolling has fully stopped, so after a fling the snap has
                // settled first.
                if (newState != RecyclerView.SCROLL_STATE_IDLE || rv.getLayoutManager() == null) {
                    return;
                }
                View snapView = findSnapView(rv.getLayoutManager());
                if (snapView == null) {
                    return;
                }
                int position = rv.getLayoutManager().getPosition(snapView);
                // Settling on the same page again tells the listener nothing.
                if (position != currentPosition) {
                    currentPosition = position;
                    if (listener != null) {
                        listener.onPageSelected(position);
                    }
                }
            }
        });
    }
}
