/*
 * Horizontal pager that places each child one container width further right and moves between
 * pages by scrolling its own content. Page changes all go through flingToScreen, which updates
 * mCurrScreen, either jumps or starts the Scroller, and notifies the listener; computeScroll then
 * steps the animation frame by frame. When touch scrolling is on, onInterceptTouchEvent claims
 * horizontal drags and onTouchEvent drags the content, then picks a page on release. A Handler
 * loop of message 0 advances one page every mScrollTime ms while auto-scroll is on, and a touch
 * pauses it. Subclasses add the pages in addViewByAdapter, after which setAdapter jumps to
 * prePostion before the first draw.
 */
package com.alibaba.wireless.omni.layout.helper;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.animation.Interpolator;
import android.widget.Scroller;

@SuppressLint("NewApi")
@TargetApi(14)
public abstract class ParentPagerLayout<T> extends ParentViewGroup {

    private static final String TAG = "CoverViewPager";

    /**
     * Quintic ease-out: t is shifted to t-1 and (t-1)^5+1 is returned, so 0 maps to 0 and 1 maps
     * to 1, and 0.5 already gives 0.96875, meaning most of the distance is covered early.
     */
    private static final Interpolator sInterpolator = new Interpolator() {
        public float getInterpolation(float t) {
            t -= 1.0f;
            return t * t * t * t * t + 1.0f;
        }
    };

    public static final int SCROLL_TO_LEFT = 1;
    public static final int SCROLL_TO_RIGHT = 2;

    /**
     * Set only on a velocity fling in ACTION_UP: SCROLL_TO_RIGHT when going back a page,
     * SCROLL_TO_LEFT when going forward; stays 0 until then.
     */
    protected int mScrollDir = 0;

    private boolean mIsAutoScroll = false;
    private boolean mIsTouchScroll = false;
    /**
     * Holds the auto-scroll flag from ACTION_DOWN so the loop can be resumed on ACTION_UP or
     * ACTION_CANCEL after the drag pauses it.
     */
    private boolean mTempAutoScroll;
    private int mScrollTime = 3000; // 单位：毫秒
    /**
     * Display width, not view width; flingToScreen uses it only to pick the animation duration.
     */
    private int mScreenWidth;
    /**
     * Pixels per second, since velocity is computed with units of 1000 ms.
     */
    private static final int SNAP_VELOCITY = 600;
    private VelocityTracker mVelocityTracker = null;
    /**
     * Target page index; only flingToScreen assigns it, so it changes when an animation starts,
     * not when it ends.
     */
    protected int mCurrScreen;

    private Scroller mScroller;
    private Handler mHandler;
    private static final int TOUCH_STATE_REST = 0;
    private static final int TOUCH_STATE_SCROLLING = 1;

    /**
     * While not REST, onInterceptTouchEvent keeps taking the gesture from children.
     */
    private int mTouchState = TOUCH_STATE_REST;

    private int mTouchSlop;

    private float mLastMotionX;
    private float mLastMotionY;

    private OnPagerChangedListener mOnPagerChangedListener;

    private boolean isSmooth = true;

    protected BasePagerAdapter<T> mAdapter;

    protected boolean mIsUserAdapter;
    /**
     * Count cached in setAdapter; later adapter data changes are not seen until setAdapter runs
     * again.
     */
    protected int mAdapterCount;

    /**
     * Page that goToPrePager moves to once the adapter's views exist.
     */
    protected int prePostion;

    public abstract static class BasePagerAdapter<T> {
        public abstract int getCount();

        public abstract T getItem(int position);
    }

    public int getCurrentItemIndex()
    {
    	return mCurrScreen;
    }
    
    public ParentPagerLayout(Context context) {
        super(context);
        init();
    }

    public ParentPagerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        mScroller = new Scroller(getContext(), sInterpolator);
        mScreenWidth = getResources().getDisplayMetrics().widthPixels;
        // Message 0 drives a self-reposting loop. Each delivery advances to (mCurrScreen + 1) %
        // childCount, e.g. with 3 children page 2 wraps to 0, and then posts the next message. If
        // mIsAutoScroll is false when a message arrives, nothing is reposted and the loop ends.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (mIsAutoScroll) {
                    if (getChildCount() > 0) {
                        int screenNum = (mCurrScreen + 1) % getChildCount();
                        setCurrentItem(screenNum);
                    }
                    mHandler.sendEmptyMessageDelayed(0, mScrollTime);
                }
            }
        };
    }

    public void setAutoScroll(boolean isAutoScroll) {
        mIsAutoScroll = isAutoScroll;
        if (mIsAutoScroll) {
            // Clearing first keeps repeated calls from starting several parallel loops; turning
            // auto-scroll off needs no removal because the handler checks the flag.
            mHandler.removeMessages(0);
            mHandler.sendEmptyMessageDelayed(0, mScrollTime);
        }
    }

    public boolean isAutoScroll() {
        return mIsAutoScroll;
    }

    public void setTouchScroll(boolean touchScroll) {
        mIsTouchScroll = touchScroll;
    }

    public void setPreItem(int position)
    {
        if(prePostion >= mAdapterCount || prePostion < 0)
        {
            prePostion = 0;
        }
        // Stored for goToPrePager on the next setAdapter.
        prePostion = position;
    }

    protected abstract boolean addViewByAdapter();

    public abstract T getCurrentItem();

    protected void goToPrePager()
    {
        // Waits for the next pre-draw so layout has given the view a width, which flingToScreen
        // needs to compute the offset. The listener removes itself, so it runs once. The hook runs
        // even when no move was needed, and returning true lets the draw proceed.
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if(mCurrScreen != prePostion)
                {
                    flingToScreen(prePostion);
                }
                getViewTreeObserver().removeOnPreDrawListener(this);
                handlerAfterToPrePager();

                return true;
            }
        });
    }

    /**
     * Order matters: old views are dropped, the count is cached, and the auto-scroll message is
     * restarted (it does nothing unless the flag is set). Only then does the subclass add views,
     * and the jump is scheduled only if it reports success. An empty adapter adds nothing and
     * schedules no jump.
     */
    public void setAdapter(BasePagerAdapter adapter)
    {
        mIsUserAdapter = true;
        mAdapter = adapter;
        removeAllViews();
        mAdapterCount = mAdapter.getCount();
        mHandler.removeMessages(0);
        mHandler.sendEmptyMessageDelayed(0, mScrollTime);
        if(mAdapterCount > 0)
        {
            boolean add = addViewByAdapter();
            if(add)
            {
                goToPrePager();
            }
        }
    }


    protected void handlerAfterToPrePager()
    {

    }

    protected void setCurrentItem(int position)
    {
        // A request for the current page is ignored, so no animation and no listener call.
        if(mCurrScreen != position) {
            flingToScreen(position);
        }
    }

    /**
     * Runs during drawing; each pass moves to the Scroller's current position and requests another
     * frame until computeScrollOffset reports the animation has finished.
     */
    @Override
    public void computeScroll() {
        super.computeScroll();
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        }
    }

    public boolean onInterceptTouchEvent(final MotionEvent event) {
        // With touch scrolling off, every event goes to the children.
        if(!mIsTouchScroll) {
            return false;
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_MOVE && mTouchState != TOUCH_STATE_REST) {
            return true;
        }

        final float x = event.getX();
        final float y = event.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                Log.e(TAG, "onInterceptTouchEvent down");
                mLastMotionX = x;
                mLastMotionY = y;
                Log.e(TAG, "" +mScroller.isFinished());
                // A down that lands while a page animation is still running is intercepted at
                // once, so the touch catches the moving page.
                mTouchState = mScroller.isFinished() ? TOUCH_STATE_REST : TOUCH_STATE_SCROLLING;
                break;
            case MotionEvent.ACTION_MOVE:
                Log.e(TAG, "onInterceptTouchEvent move");
                // mLastMotionX is not updated on move here, so the slop test measures from the
                // down point; vertical distance is ignored.
                final int xDiff = (int) Math.abs(mLastMotionX - x);
                if (xDiff > mTouchSlop) {
                    mTouchState = TOUCH_STATE_SCROLLING;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                Log.e(TAG, "onInterceptTouchEvent up or cancel");
                mTouchState = TOUCH_STATE_REST;
                break;
        }
        Log.e(TAG, mTouchState + "====0");
        return mTouchState != TOUCH_STATE_REST;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(!mIsTouchScroll) {
            Log.e(TAG, "Not support touch scroll");
            return false;
        }
        Log.e(TAG, "onTouchEvent start");
        // Obtained lazily and recycled on up or cancel, so each gesture starts with a fresh
        // tracker.
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        super.onTouchEvent(event);
        final float x = event.getX();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            {
                // Pauses auto-scroll for the drag by removing the pending message and clearing the
                // flag; the previous value is saved first.
                mHandler.removeMessages(0);
                mTempAutoScroll = mIsAutoScroll;
                mIsAutoScroll = false;
                if (mScroller != null) {
                    if (!mScroller.isFinished()) {
                        mScroller.abortAnimation();
                    }
                }
                mLastMotionX = x;
            }
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaX = (int) (mLastMotionX - x);
                // Edge resistance: dragging right on the first page or left on the last moves a
                // quarter as far. E.g. a 40 px move right on page 0 gives deltaX -40 and
                // scrollBy(-10); integer division makes moves under 4 px do nothing.
                if ((mCurrScreen == 0 && deltaX < 0) ||
                        (getChildCount() - 1 == mCurrScreen && deltaX > 0)) {
                    scrollBy(deltaX/4, 0);
                } else {
                    scrollBy(deltaX, 0);
                }
                mLastMotionX = x;
                break;

            case MotionEvent.ACTION_UP:
            {
                final VelocityTracker velocityTracker = mVelocityTracker;
                velocityTracker.computeCurrentVelocity(1000);
                int velocityX = (int) velocityTracker.getXVelocity();
                Log.e(TAG, "---velocityX---" + velocityX);
                // Positive velocity means the finger moved right, so the previous page is shown,
                // e.g. 800 px/s on page 2 goes to page 1. Slower releases snap to the nearest page
                // instead.
                if (velocityX > SNAP_VELOCITY && mCurrScreen > 0) {
                    Log.e(TAG, "snap left");
                    mScrollDir = SCROLL_TO_RIGHT;
                    // Fling enough to move left
                    setCurrentItem(mCurrScreen - 1);
                } else if (velocityX < -SNAP_VELOCITY && mCurrScreen < getChildCount() - 1) {
                    Log.e(TAG, "snap right");
                    mScrollDir = SCROLL_TO_LEFT;
                    // Fling enough to move right
                    setCurrentItem(mCurrScreen + 1);
                } else {
                    scrollToDestination();
                }
                if (mTempAutoScroll) {
                    mIsAutoScroll = true;
                    mHandler.sendEmptyMessageDelayed(0, mScrollTime);
                }
                if (mVelocityTracker != null) {
                    mVelocityTracker.recycle();
                    mVelocityTracker = null;
                }
                mTouchState = TOUCH_STATE_REST;
            }
                break;
            case MotionEvent.ACTION_CANCEL:
                scrollToDestination();
                if (mTempAutoScroll) {
                    mIsAutoScroll = true;
                    mHandler.removeMessages(0);
                    mHandler.sendEmptyMessageDelayed(0, mScrollTime);
                }
                if (mVelocityTracker != null) {
                    mVelocityTracker.recycle();
                    mVelocityTracker = null;
                }
                mTouchState = TOUCH_STATE_REST;
                break;
            default:
                break;
        }
        return true;
    }

    private void scrollToDestination() {
        int scrollX = getScrollX();
        Log.e(TAG, "### onTouchEvent snapToDestination ### scrollX is " + scrollX);
        // Rounds the scroll offset to the nearest page: with width 1000, scrollX 1600 gives
        // (1600+500)/1000 = 2 and scrollX -300 gives 0.
        int destScreen = (getScrollX() + getWidth() / 2) / getWidth();
        Log.e(TAG, "### onTouchEvent  ACTION_UP### dx destScreen " + destScreen);
        flingToScreen(destScreen);
    }

    protected final void flingToScreen(int whichScreen) {
        int oldIndex = mCurrScreen;

        mCurrScreen = whichScreen;
        // An index past the last child wraps to page 0, which lets the auto-scroll loop cycle.
        if(mCurrScreen > (getChildCount() - 1)) {
            mCurrScreen = 0;
        }
        if (!isSmooth) {
            scrollTo(mCurrScreen * getWidth(), 0);
        } else {
            int dx = mCurrScreen * getWidth() - getScrollX();
            Log.e(TAG, "### onTouchEvent  ACTION_UP### dx is " + dx);
            int durationTime = 500;
            int absDx = Math.abs(dx);
            // Distances between half and one full display width take 1000 ms, others 500 ms. E.g.
            // on a 1080 px display, dx 700 takes 1000 ms, but exactly 1080 takes 500 ms.
            if (absDx < mScreenWidth && absDx > mScreenWidth * 1 / 2) {
                durationTime = 1000;
            }
            mScroller.startScroll(getScrollX(), 0, dx, 0, durationTime);
            invalidate();
        }
        // Compares against and reports the index as requested, before the wrap to 0, and fires as
        // the move starts.
        if (oldIndex != whichScreen && mOnPagerChangedListener != null) {
            mOnPagerChangedListener.changed(oldIndex, whichScreen);
        }
    }

    public void setSmoothChange(boolean isSmooth) {
        this.isSmooth = isSmooth;
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int count = getChildCount();

        final int width = this.getMeasuredWidth();

        final int parentLeft = getPaddingLeft();
        final int parentRight = r - l - getPaddingRight();

        final int parentTop = getPaddingTop();
        final int parentBottom = b - t - getPaddingBottom();

        // Positions each child like a frame layout by gravity and margins, then shifts it by i *
        // width. Hidden children keep their slot, so with width 1080 child 2 always starts at 2160
        // plus its offset.
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                final ParentViewGroup.LayoutParams lp =
                        (ParentViewGroup.LayoutParams) child.getLayoutParams();

                final int childWidth = child.getMeasuredWidth();
                final int childHeight = child.getMeasuredHeight();

                int childLeft;
                int childTop;

                int gravity = lp.gravity;
                // -1 means no gravity was set, which defaults to top-start.
                if (gravity == -1) {
                    gravity = Gravity.TOP | Gravity.START;
                }

                final int layoutDirection = getLayoutDirection();
                final int absoluteGravity = Gravity.getAbsoluteGravity(gravity, layoutDirection);
                final int verticalGravity = gravity & Gravity.VERTICAL_GRAVITY_MASK;

                switch (absoluteGravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
                    case Gravity.CENTER_HORIZONTAL:
                        childLeft = parentLeft + (parentRight - parentLeft - childWidth) / 2 +
                                lp.leftMargin - lp.rightMargin;
                        break;
                    case Gravity.RIGHT:
                        childLeft = parentRight - childWidth - lp.rightMargin;
                        break;
                    case Gravity.START:
                    default:
                        childLeft = parentLeft + lp.leftMargin;
                        break;
                }

                switch (verticalGravity) {
                    case Gravity.CENTER_VERTICAL:
                        childTop = parentTop + (parentBottom - parentTop - childHeight) / 2 +
                                lp.topMargin - lp.bottomMargin;
                        break;
                    case Gravity.BOTTOM:
                        childTop = parentBottom - childHeight - lp.bottomMargin;
                        break;
                    case Gravity.TOP:
                    default:
                        childTop = parentTop + lp.topMargin;
                        break;
                }

                childLeft = childLeft + i * width;
                child.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);
            }
        }
    }

    public void setOnPagerChangedListener(OnPagerChangedListener onPagerChangedListener) {
        mOnPagerChangedListener = onPagerChangedListener;
    }

    /**
     * Afterwards the handler, adapter and scroller are null, and this view is removed from its
     * parent. Only call this when the pager is being discarded.
     */
    public void release() {
        try {
            if (mHandler != null) {
                // Passing null clears every pending message, which ends the auto-scroll loop.
                mHandler.removeCallbacksAndMessages(null);
                mHandler = null;
            }
            if (mAdapter != null) {
                mAdapter = null;
            }
            if (mScroller != null) {
                mScroller.abortAnimation();
                mScroller = null;
            }
            ViewParent vparent = getParent();
            if (vparent != null) {
                ViewGroup vgroup = (ViewGroup) vparent;
                vgroup.removeView(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from flingToScreen with the old index and the requested index whenever they differ.
     */
    public interface OnPagerChangedListener {
        void changed(int oldIndex, int newIndex);
    }
}
