/*
 * Image banner that puts a list of URL strings into the pager through a private adapter. Touch
 * scrolling is switched on in the constructor. Each setImageUrls overload passes its defaults down
 * to the four-argument one (resource id 0, FIT_XY), which reuses one adapter and calls setAdapter.
 * While dragging at less than 60 degrees from horizontal, the banner stops the parent from
 * intercepting. The current item is the URL at the current page index.
 */
package com.alibaba.wireless.omni.layout.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.List;

public class _BannerLayout extends ParentPagerLayout {

    private float mActionDownX;
    private float mActionDownY;
    // 图片滚动的角度阈值（即只有滑动的角度小于60度的时候图片才会滚动，否则当成竖直方向上的滑动）
    private double SCROLL_ANGLE_THRESHOLD = Math.PI / 3;
    // 默认占位图
    private int mDefaultResId;
    private ImageView.ScaleType mScaleType;

    @Override
    public Object getCurrentItem() {
        return getCurrentImageUrl();
    }

    public _BannerLayout(Context context) {
        super(context);
        init();
    }

    public _BannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setTouchScroll(true);
    }

    public void setImageUrls(List<String> imageUrls) {
        setImageUrls(imageUrls, 0);
    }

    public void setImageUrls(List<String> imageUrls, ImageView.ScaleType scaleType) {
        setImageUrls(imageUrls, 0, scaleType);
    }

    public void setImageUrls(List<String> imageUrls, int defaultResId) {
        setImageUrls(imageUrls, defaultResId, ImageView.ScaleType.FIT_XY);
    }

    public void setImageUrls(List<String> imageUrls, int defaultResId, ImageView.ScaleType scaleType) {
        mDefaultResId = defaultResId;
        // One adapter is created and reused across calls; setAdapter rebuilds the pages each time.
        if(mAdapter == null) {
            mAdapter = new BannerAdapter();
        }
        mScaleType = scaleType;
        ((BannerAdapter) mAdapter).setData(imageUrls, defaultResId);
        setAdapter(mAdapter);
    }

    @Override
    protected boolean addViewByAdapter() {
        for(int i = 0; i < mAdapterCount; i ++)
        {

        }
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mActionDownX = ev.getX();
                mActionDownY = ev.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                // 只要起始滑动方向在左右方向，就要拦截事件，防止事件再传递给父容器
                if (Math.atan(Math.abs((ev.getY() - mActionDownY) / (ev.getX() - mActionDownX))) < SCROLL_ANGLE_THRESHOLD) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public String getCurrentImageUrl() {
        // Looks up the adapter's URL at the page index kept by the parent class.
        return (String)mAdapter.getItem(mCurrScreen);
    }

    private static class BannerAdapter extends BasePagerAdapter {
        private List<String> mUrls;

        @Override
        public Object getItem(int position) {
            return getUrl(position);
        }

        /**
         * Keeps the given list itself, but the pager only sees its size as cached at setAdapter.
         */
        public void setData(List<String> urls, int defaultResId) {
            mUrls = urls;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so setAdapter adds no pages.
            return mUrls == null ? 0 : mUrls.size();
        }

        public String getUrl(int position) {
            // Index -1 maps to the last URL, e.g. with 4 URLs it returns index 3.
            if(position == -1) {
                return mUrls.get(mUrls.size() - 1);
            } else {
                return  mUrls.get(position);
            }
        }
    }
}
