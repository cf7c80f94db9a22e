/*
 * A ViewPager that uses reflection to replace the framework's private scroller with a
 * ScrollerCustomDuration, so that page-change animations run with a chosen interpolator. The
 * constructors install one built with a DecelerateInterpolator. setUseDefaultInterpolator installs
 * a new one built from ViewPager's own static interpolator. mScroller keeps the instance last
 * created, and any reflection exception is printed and swallowed.
 */
package com.ali.ui.widgets.parallaxviewpager.util;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import java.lang.reflect.Field;

public class ScrollerCustomViewPager extends ViewPager {
    protected ScrollerCustomDuration mScroller = null;

    public ScrollerCustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        postInitViewPager(context, new DecelerateInterpolator());
    }

    public ScrollerCustomViewPager(Context context) {
        // this(context, null) already installs a scroller, so this constructor builds and installs
        // a second one that replaces the first.
        this(context, null);
        postInitViewPager(context, new DecelerateInterpolator());
    }

    public void setUseDefaultInterpolator() {
        postInitViewPager(getContext());
    }

    private void postInitViewPager(Context context) {
		postInitViewPager(context, null);
    }

    private void postInitViewPager(Context context, Interpolator defaultInterpolator) {
		try {
            Class<?> viewpager = ViewPager.class;
            Field scroller = viewpager.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            Field interpolator = viewpager.getDeclaredField("sInterpolator");
            interpolator.setAccessible(true);

            if (defaultInterpolator != null) {
                mScroller = new ScrollerCustomDuration(context, defaultInterpolator);
            } else {
                // get(null) reads the static field, so no ViewPager instance is needed to obtain
                // the framework's interpolator.
                mScroller = new ScrollerCustomDuration(context, (Interpolator) interpolator.get(null));
            }
            scroller.set(this, mScroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
