package com.ali.yulebao.framework.tabpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class OwlViewPager extends ViewPager{
	
	private boolean mScrollAble = true;
	
	public OwlViewPager(Context context) {
		super(context);
	}

	public OwlViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void setScrollAble(boolean scrollAble){
		mScrollAble = scrollAble;
	}
	
	/**
	 * When scrolling is off, no touch is intercepted, so child pages still receive theirs; the
	 * ones they leave are consumed here without paging.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if(mScrollAble){
			return super.onInterceptTouchEvent(event);
		}else{
			return false;
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(mScrollAble){
			return super.onTouchEvent(event);
		}else{
			return true;
		}
	}

}
