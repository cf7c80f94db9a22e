package com.ali.ui.widgets.parallaxviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.ali.ui.widgets.parallaxviewpager.ItemHolder.ParallaxViewItemHolder;
import com.ali.ui.widgets.parallaxviewpager.util.ScrollerCustomViewPager;

import java.util.HashMap;
import java.util.Map;

/**
 * ViewPager that wraps each page in a ParallaxViewItemHolder and, while it scrolls, hands the two
 * pages involved their scroll percent so their rows can move at their own pace. The adapter tells
 * it which object stands at which position (setObjectForPosition / removeObjectForPosition).
 */
public class ParallaxViewPager extends ScrollerCustomViewPager {

    private Map<Integer, Object> mObjs = new HashMap<Integer, Object>();

    private boolean mDisableAnimOnCurrPage = false;

    public ParallaxViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * When set, the current page keeps still and only the page coming in moves its rows.
     */
    public void setDisableAnimOnCurrPage(boolean disable) {
        mDisableAnimOnCurrPage = disable;
    }

    public void setObjectForPosition(Object obj, int position) {
        mObjs.put(Integer.valueOf(position), obj);
    }

    public void removeObjectForPosition(int position) {
        mObjs.remove(Integer.valueOf(position));
    }

    /**
     * The child of this pager (the page's holder) that shows the object at that position, or null.
     */
    public View findViewFromObject(int position) {
        Object obj = mObjs.get(Integer.valueOf(position));
        PagerAdapter adapter = getAdapter();
        if (obj == null || adapter == null) {
            return null;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (adapter.isViewFromObject(child, obj)) {
                return child;
            }
        }
        return null;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Pages go in through a holder, which passes the scroll on to the views inside them.
        // Decor views (a title strip) are added as they are.
        if (child instanceof ParallaxViewItemHolder || child.getClass().getAnnotation(ViewPager.DecorView.class) != null) {
            super.addView(child, index, params);
            return;
        }
        ParallaxViewItemHolder holder = new ParallaxViewItemHolder(getContext());
        holder.addView(child, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        super.addView(holder, index, params);
    }

    @Override
    protected void onPageScrolled(int position, float offset, int offsetPixels) {
        super.onPageScrolled(position, offset, offsetPixels);

        View leftView = findViewFromObject(position);
        View rightView = findViewFromObject(position + 1);
        if (offsetPixels == 0) {
            // At rest: every moved row goes back in place.
            resetView(leftView);
            resetView(rightView);
            return;
        }
        int current = getCurrentItem();
        if (!(mDisableAnimOnCurrPage && position == current)) {
            animView(leftView, true, offset, offsetPixels);
        }
        if (!(mDisableAnimOnCurrPage && position + 1 == current)) {
            animView(rightView, false, 1f - offset, offsetPixels);
        }
    }

    private void animView(View view, boolean left, float percent, int offsetPixels) {
        if (view instanceof IParallaxOperation) {
            ((IParallaxOperation) view).updateAnimPercent(left, percent, offsetPixels, getWidth(), getHeight());
        }
    }

    private void resetView(View view) {
        if (view instanceof IParallaxOperation) {
            ((IParallaxOperation) view).reset();
        }
    }
}
