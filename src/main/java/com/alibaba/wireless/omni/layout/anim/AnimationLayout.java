/*
 * A ViewGroup that holds at most one child, sizes itself to that child plus margins and padding,
 * and pins the child at the top-left inside them. Horizontal content movement is animated by a
 * Scroller with a fast-start, slow-finish curve: scrollToX starts a 400 ms scroll and
 * computeScroll applies the current offset on each draw. Touch events feed a VelocityTracker
 * before the parent handles them, and the tracker is released on detach. onMeasure caches the
 * child and the measured sizes in the protected fields before calling measureAfter.
 */
package com.alibaba.wireless.omni.layout.anim;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import com.alibaba.wireless.omni.layout.helper.ParentViewGroup;

@TargetApi(3)
public class AnimationLayout extends ParentViewGroup {

    private static final String TAG = "AnimationLayout";

    protected float mLastMotionX;

    protected float mLastMotionY;

    protected int mWidth;

    protected int mHeight;

    protected int mChildWidth;

    protected int mChildHeight;

    protected Scroller mScroller;

    protected boolean mIsBeingDragged;

    protected View mChildView;

    protected int mTouchSlop;

    protected static final int SNAP_VELOCITY = 600;

    protected Handler mHanlder = new Handler();

    protected VelocityTracker mVelocityTracker = null;

    public AnimationLayout(Context context) {
        super(context);
        init();
    }

    public AnimationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void init() {
        mScroller = new Scroller(getContext(), sInterpolator);
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    /**
     * x is a distance, not a target, and the scroll starts at the Scroller's final X. A call made
     * while a scroll is running therefore continues from where that scroll would end: for example,
     * final X 100 and x 50 scroll from 100 to 150. invalidate triggers the draw that calls
     * computeScroll.
     */
    public void scrollToX(int x) {
        int currentX = mScroller.getFinalX();
        mScroller.startScroll(currentX, 0, x, 0, 400);
        invalidate();
    }

    /**
     * Quintic ease-out f(t) = (t-1)^5 + 1, with f(0)=0, f(1)=1 and f(0.5)=0.96875, so most of the
     * distance is covered in the first half of the duration.
     */
    private static final Interpolator sInterpolator = new Interpolator() {
        @Override
        public float getInterpolation(float t) {
            t -= 1.0f;
            return t * t * t * t * t + 1.0f;
        }
    };

    @Override
    public void computeScroll() {
        // Y stays 0 because scrollToX starts every scroll with no vertical delta.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        Log.e(TAG, "onTouchEvent start");
        // The tracker is obtained once, then reused, cleared at each down, and every event is added to it.
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            mVelocityTracker.clear();
        }
        mVelocityTracker.addMovement(e);
        return super.onTouchEvent(e);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Set to null after recycle so the next touch obtains a fresh tracker rather than a
        // released one.
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int childCount = this.getChildCount();
        // More than one child is rejected here and again in onLayout.
        if (childCount > 1) {
            throw new RuntimeException("AnimationLayout have to one child，childCount = "
                    + childCount);
        }
        int maxWidth = 0;
        int maxHeight = 0;
        int childState = 0;
        mChildView = this.getChildAt(0);
        // With no child, the layout measures 0 by 0 and returns before the cached size fields and
        // measureAfter are updated.
        if(mChildView == null){
            this.setMeasuredDimension(0, 0);
            return;
        }
        int childViewVisibility = mChildView.getVisibility();
        // A GONE child is not measured and adds no size, leaving only padding and the suggested
        // minimum.
        if (childViewVisibility != GONE) {
            // 计算子view，加上子view的margin
            measureChildWithMargins(mChildView, widthMeasureSpec, 0, heightMeasureSpec, 0);
            // The cast needs the child's params to be the margin-carrying LayoutParams type used
            // here.
            LayoutParams lp = (LayoutParams) mChildView.getLayoutParams();
            maxWidth = Math.max(maxWidth, mChildView.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
            maxHeight = Math.max(maxHeight, mChildView.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            childState = combineMeasuredStates2(childState, getMeasuredState(mChildView));
        }
        maxWidth += getPaddingLeft() + getPaddingRight();
        maxHeight += getPaddingTop() + getPaddingBottom();
        // Check against our minimum height and width
        maxHeight = Math.max(maxHeight, getSuggestedMinimumHeight());
        maxWidth = Math.max(maxWidth, getSuggestedMinimumWidth());
        int measuredWidth = resolveSizeAndState2(maxWidth, widthMeasureSpec, childState);
        int measuredHeight = resolveSizeAndState2(maxHeight, heightMeasureSpec, childState << MEASURED_HEIGHT_STATE_SHIFT);
        setMeasuredDimension(measuredWidth, measuredHeight);
        mWidth = measuredWidth;
        mHeight = measuredHeight;
        // These read the child's measured size even when it is GONE and was skipped above, so they
        // then hold its earlier measurement.
        mChildWidth = mChildView.getMeasuredWidth();
        mChildHeight = mChildView.getMeasuredHeight();
        measureAfter();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = this.getChildCount();
        if (childCount == 0) {
            return;
        }
        if (childCount > 1) {
            throw new RuntimeException("AnimationLayout have to one child，childCount = "
                    + childCount);
        }
        // The child is placed at padding plus margin (paddingLeft 8 and leftMargin 4 put its left
        // edge at 12) and sized at its measured size. Right and bottom padding only affect this
        // view's measured size.
        int currentX = getPaddingLeft();
        int currentY = getPaddingTop();

        View childView = getChildAt(0);
        LayoutParams lp = (LayoutParams) childView.getLayoutParams();
        // +leftMargin
        currentX += lp.leftMargin;
        // +topMargin
        currentY += lp.topMargin;
        int childWidth = childView.getMeasuredWidth();
        int childHeight = childView.getMeasuredHeight();
        childView.layout(currentX, currentY, currentX + childWidth, currentY + childHeight);
    }

}
