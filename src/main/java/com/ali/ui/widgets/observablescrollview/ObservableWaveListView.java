package com.ali.ui.widgets.observablescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;

import com.ali.ui.widgets.wavelistview.WaveListView;

/**
 * WaveListView that reports its vertical scroll position to ObservableScrollViewCallbacks. A list
 * has no real scrollY, so the position is summed from the heights of the rows above the first
 * visible one, as far as they have been seen.
 */
public class ObservableWaveListView extends WaveListView {

    private ObservableScrollViewCallbacks mCallbacks = null;

    /**
     * Heights of the rows seen so far, by adapter position.
     */
    private SparseIntArray mChildrenHeights = new SparseIntArray();

    private int mScrollY = 0;

    private int mPrevScrollY = 0;

    private int mDownScrollY = 0;

    private boolean mFirstScroll = false;

    private boolean mDragging = false;

    public ObservableWaveListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewCallbacks(ObservableScrollViewCallbacks listener) {
        mCallbacks = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // A list calls this with zeros after each item scroll, so the position is worked out here.
        super.onScrollChanged(l, t, oldl, oldt);
        if (mCallbacks == null || getChildCount() <= 0) {
            return;
        }
        int firstVisiblePosition = getFirstVisiblePosition();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            mChildrenHeights.put(firstVisiblePosition + i, child.getHeight());
        }
        View firstVisibleChild = getChildAt(0);
        int skipped = 0;
        for (int position = 0; position < firstVisiblePosition; position++) {
            // A row never seen counts as high as the first visible one.
            skipped += mChildrenHeights.get(position, firstVisibleChild.getHeight());
        }
        mScrollY = skipped - firstVisibleChild.getTop() + getPaddingTop();
        if (mScrollY != mPrevScrollY) {
            mPrevScrollY = mScrollY;
            mCallbacks.onScrollChanged(mScrollY, mFirstScroll, mDragging);
            mFirstScroll = false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mCallbacks != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mFirstScroll = mDragging = true;
                    mDownScrollY = mScrollY;
                    mCallbacks.onDownMotionEvent();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mFirstScroll = mDragging = false;
                    ScrollState scrollState = ScrollState.STOP;
                    if (mScrollY > mDownScrollY) {
                        scrollState = ScrollState.UP;
                    } else if (mScrollY < mDownScrollY) {
                        scrollState = ScrollState.DOWN;
                    }
                    mCallbacks.onUpOrCancelMotionEvent(scrollState);
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }
}
