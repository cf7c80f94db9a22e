package com.ali.ui.widgets.parallaxviewpager.util;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * Scroller that ScrollerCustomViewPager puts in place of ViewPager's own, carrying the
 * interpolator the pager chose.
 */
public class ScrollerCustomDuration extends Scroller {

    public ScrollerCustomDuration(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }
}
