/*
 * Turns a view's touches into up or down scroll callbacks: onTouch feeds each event to a
 * GestureDetector that calls back into this object, onDown saves the press's Y, and onScroll
 * compares later Y values against it.
 */
package com.ali.yulebao.biz.star.widgets;

import android.content.Context;
import android.os.Build;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public abstract class LayoutGestureListener extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {
    private final GestureDetector mDetector;
    private final int mSlop;
    private float mDownY;
    private boolean mIgnore;

    public abstract void onScrollUp();

    public abstract void onScrollDown();

    public LayoutGestureListener(Context context) {
        mDetector = new GestureDetector(context, this);
        mSlop = getSlop(context);
    }

    public boolean isIgnore() {
        return mIgnore;
    }

    public void setIgnore(boolean ignore) {
        mIgnore = ignore;
    }

    protected int getSlop(Context context) {
        // Before API 8, uses the unscaled touch slop doubled; later, the density-scaled paging
        // slop.
        return (Build.VERSION.SDK_INT < 8) ? ViewConfiguration.getTouchSlop() * 2 :
                ViewConfiguration.get(context).getScaledPagingTouchSlop();
    }

    @Override
    public boolean onDown(MotionEvent e) {
        mDownY = e.getY();
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (!mIgnore) {
            // A zero vertical step resets the reference to the current Y, so this event gives
            // deltaY 0 and fires nothing.
            if (distanceY == 0) {
                mDownY = e2.getY();
            }
            // Example: down at 500, slop 16, finger at 470 gives deltaY 30, so onScrollUp; it
            // fires again on each later scroll event still past the slop.
            float deltaY = mDownY - e2.getY();
            if (deltaY < -mSlop) { //向下
                onScrollDown();
            } else if (deltaY > mSlop) {//向上
                onScrollUp();
            }
        }
        return false;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        mDetector.onTouchEvent(event);
        // Returning false leaves the event to the view.
        return false;
    }
}
