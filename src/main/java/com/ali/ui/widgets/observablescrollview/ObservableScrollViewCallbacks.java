package com.ali.ui.widgets.observablescrollview;

/**
 * Listener of a scrolling view's vertical position and of the touches that move it.
 */
public interface ObservableScrollViewCallbacks {

    /**
     * @param scrollY     vertical scroll position in pixels
     * @param firstScroll true for the first change after a finger went down
     * @param dragging    true while a finger is on the view
     */
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging);

    public void onDownMotionEvent();

    public void onUpOrCancelMotionEvent(ScrollState scrollState);
}
