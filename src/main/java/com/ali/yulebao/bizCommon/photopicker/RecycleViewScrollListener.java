/*
 * Pauses and resumes the shared ImageLoader as a RecyclerView's scroll state changes, so images
 * wait to load while the list moves. The two flags fixed at construction decide which of the two
 * moving states pause loading. The idle state always resumes loading.
 */
package com.ali.yulebao.bizCommon.photopicker;

import android.support.v7.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Pauses image loading while the RecyclerView is dragged and/or flung, as chosen, and resumes it
 * when scrolling stops.
 */
public class RecycleViewScrollListener extends RecyclerView.OnScrollListener {
    private final ImageLoader mImageLoader;
    /**
     * When true, a finger drag (SCROLL_STATE_DRAGGING) pauses loading; when false, dragging leaves
     * the loader as it is.
     */
    private final boolean mPauseOnScroll;
    /**
     * When true, the fling after a drag is released (SCROLL_STATE_SETTLING) pauses loading.
     */
    private final boolean mPauseOnFling;

    public RecycleViewScrollListener(ImageLoader imageLoader, boolean pauseOnScroll, boolean pauseOnFling) {
        mImageLoader = imageLoader;
        mPauseOnScroll = pauseOnScroll;
        mPauseOnFling = pauseOnFling;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // A state value that matches none of the three cases falls through the switch and changes
        // nothing.
        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE:
                // Resumes even when neither flag caused a pause, so a pause from either moving
                // state is always undone once the list stops.
                mImageLoader.resume();
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
                if (mPauseOnScroll) {
                    mImageLoader.pause();
                }
                break;
            case RecyclerView.SCROLL_STATE_SETTLING:
                if (mPauseOnFling) {
                    mImageLoader.pause();
                }
                break;
        }
    }
}
