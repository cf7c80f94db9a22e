package com.ali.yulebao.bizCommon.imageviewer;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.ali.yulebao.widget.gestureimageview.GestureImageView;

public class ImageViewPager extends ViewPager {
	
    public ImageViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Lets the pager take the touch only once the current image has been moved to its edge.
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
    	return isHandleEvent() ? super.onInterceptTouchEvent(ev) : false;
    }
    
    /**
     * Both casts assume the adapter is an ImageViewPagerAdapter whose pages are GestureImageViews.
     * Until the adapter has recorded a primary item, the pager never intercepts.
     */
    private boolean isHandleEvent(){
    	ImageViewPagerAdapter adpt = (ImageViewPagerAdapter)getAdapter();
    	GestureImageView gesture = (GestureImageView)adpt.getPrimaryItem();
    	return gesture != null && gesture.isMoveToEdeg(); 
    }
    
}
