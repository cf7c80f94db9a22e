/*
 * ViewPager that can flip to the next page on a timer, wrapping from the last page to the first.
 * startAutoChange posts a task that repeats itself. The internal page-change listener cancels the
 * task while a drag or settle runs and posts it again once scrolling is idle. It also forwards
 * every callback to the listener set through setOnPageChangeListener. init swaps in a scroller
 * with a fixed duration and an ease-out curve, and touch handling passes vertical drags on to
 * ancestors.
 */
package com.ali.yulebao.widget;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

public class AutoChangeViewPager extends ViewPager {

    /**
     * Scroller that ignores the duration its callers ask for and always uses mDuration, so every
     * page animation lasts the same time whatever the distance.
     */
    private class FixedSpeedScroller extends Scroller {

        private int mDuration = 1500;

        public FixedSpeedScroller(Context context) {
            super(context);
        }

        public FixedSpeedScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, mDuration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, mDuration);
        }

        public int getmDuration() {
            return mDuration;
        }

        public void setmDuration(int time) {
            mDuration = time;
        }

    }


    /**
     * Ease-out curve: with u = t - 1 it returns u^5 + 1, so t = 0 gives 0, t = 1 gives 1, and t =
     * 0.5 already gives 0.96875, meaning most of the motion happens early.
     */
    private final Interpolator mInterpolator = new Interpolator() {
        @Override
        public float getInterpolation(float t) {
            t -= 1.0f;
            return t * t * t * t * t + 1.0f;
        }
    };

    private FixedSpeedScroller mScroller;
    /**
     * Last state from the listener; the timer flips pages only while this is idle, so it never
     * interrupts a drag or settle.
     */
    private int mPageScrollState = SCROLL_STATE_IDLE;
    private boolean mIsAutoChange = false;
    private int mChangeInterval = 4000;
    /**
     * Advances one page when there is content and nothing is scrolling, then always posts itself
     * again, so the cycle continues after a skipped tick. With 3 pages on index 2 it goes to (2 +
     * 1) % 3 = 0.
     */
    private Runnable mChangeTask = new Runnable() {
        @Override
        public void run() {
            if (getAdapter() != null && getAdapter().getCount() > 0 && mPageScrollState == SCROLL_STATE_IDLE) {
                int currentIndex = getCurrentItem();
                setCurrentItem((currentIndex + 1) % getAdapter().getCount(), true);
            }
            postDelayed(mChangeTask, getRealChangeInterval());
        }
    };

    /**
     * Registered with the superclass once in init, so the timer logic keeps seeing scroll states
     * even after callers set their own listener.
     */
    private OnPageChangeListener mOnPageChangeListener = new OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {
            mPageScrollState = state;
            // Pauses while dragging or settling and waits a full interval again from the moment
            // scrolling turns idle.
            if (mIsAutoChange) {
                if (state == SCROLL_STATE_IDLE) {
                    postDelayed(mChangeTask, getRealChangeInterval());
                } else {
                    removeCallbacks(mChangeTask);
                }
            }

            if (mOnPageChangeListenerInstead != null) {
                mOnPageChangeListenerInstead.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (mOnPageChangeListenerInstead != null) {
                mOnPageChangeListenerInstead.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            if (mOnPageChangeListenerInstead != null) {
                mOnPageChangeListenerInstead.onPageSelected(position);
            }
        }
    };

    private OnPageChangeListener mOnPageChangeListenerInstead;

    public AutoChangeViewPager(Context context) {
        super(context);
        init();
    }

    public AutoChangeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {

        // Calls super because the override below only stores the listener to forward to.
        super.setOnPageChangeListener(mOnPageChangeListener);
        try {
            // Replaces ViewPager's private mScroller. If this throws, the exception is printed and
            // the stock scroller stays. If it throws before the new scroller is built, mScroller
            // stays null.
            Field mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            mScroller = new FixedSpeedScroller(getContext(), mInterpolator);
            mField.set(this, mScroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Stays true for every action except a move, so down, up and cancel ask ancestors not to
        // intercept.
        boolean intercept = true;
        final int action = ev.getAction() & MotionEventCompat.ACTION_MASK;
        if (MotionEvent.ACTION_MOVE == action) {
            // -1 means no tracked pointer, and getInt also returns -1 when the lookup fails, so
            // both cases release the ancestors.
            final int activePointerId = getInt("mActivePointerId");
            if (activePointerId == -1) {
                intercept = false;
            } else {
                final int pointerIndex = MotionEventCompat.findPointerIndex(ev, activePointerId);
                final float y = MotionEventCompat.getY(ev, pointerIndex);
                final float yDiff = Math.abs(y - getFloat("mLastMotionY"));
                // A vertical drift beyond the touch slop lets ancestors take the gesture. With a
                // slop of 16 px, a 20 px move releases it and a 10 px move keeps it.
                if (yDiff > getInt("mTouchSlop")) {
                    intercept = false;
                } else {
                    intercept = true;
                }
            }
        }
        // Stops after the first ViewPager ancestor, so an outer pager still gets the request but
        // views above it do not.
        ViewParent parent = getParent();
        while (parent != null) {
            parent.requestDisallowInterceptTouchEvent(intercept);
            if (parent instanceof ViewPager) {
                break;
            }
            parent = parent.getParent();
        }
        return super.onInterceptTouchEvent(ev);

    }

    /**
     * Reads an int field declared in ViewPager; returns -1 when the field is absent, inaccessible
     * or of another type.
     */
    private int getInt(String fieldName) {
        int ret = -1;
        Class<?> cls = ViewPager.class;
        try {
            Field field = cls.getDeclaredField(fieldName);
            if (field != null) {
                field.setAccessible(true);
                ret = field.getInt(this);
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return ret;
    }

    private float getFloat(String fieldName) {
        float ret = -1;
        Class<?> cls = ViewPager.class;
        try {
            Field field = cls.getDeclaredField(fieldName);
            if (field != null) {
                field.setAccessible(true);
                ret = field.getFloat(this);
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Removes any pending tick first so repeated calls never stack timers, then waits one full
     * interval before the first change.
     */
    public void startAutoChange() {
        mIsAutoChange = true;
        removeCallbacks(mChangeTask);
        postDelayed(mChangeTask, getRealChangeInterval());
    }

    public void stopAutoChange() {
        mIsAutoChange = false;
        removeCallbacks(mChangeTask);
    }

    private int getRealChangeInterval() {
        if (mScroller != null) {
            return mChangeInterval;
        } else {
            return mChangeInterval;
        }
    }

    /**
     * Values of zero or less are ignored. While running, the pending tick is replaced so the new
     * interval counts from this call.
     */
    public void setChangeInterval(int interval) {
        if (interval > 0) {
            mChangeInterval = interval;

            if (mIsAutoChange) {
                removeCallbacks(mChangeTask);
                postDelayed(mChangeTask, getRealChangeInterval());
            }
        }
    }

    /**
     * Only stores the listener; the internal listener stays registered and forwards to it, and a
     * later call replaces it.
     */
    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        mOnPageChangeListenerInstead = listener;
    }

    /**
     * Sets the fixed scroll time in milliseconds for later page animations; returns false when the
     * custom scroller was never installed.
     */
    public boolean setDuration(int duration) {
        if (mScroller == null) {
            return false;
        } else {
            mScroller.setmDuration(duration);
            return true;
        }
    }
}
