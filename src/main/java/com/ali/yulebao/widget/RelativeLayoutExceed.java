/*
 * A RelativeLayout whose measuring, child placement and touch interception can each be taken over.
 * An OnMeasureListener can size the view itself. setHeight can fix the view's height and give each
 * child an exact height, stacked top to bottom. An OnInterceptTouchListener can decide
 * interception. With none of these set, it acts as a plain RelativeLayout. onMeasured is called
 * after every measure pass, whichever path set the size.
 */
package com.ali.yulebao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public class RelativeLayoutExceed extends RelativeLayout{
	public static  interface OnMeasureListener{
		boolean onMeasure(RelativeLayoutExceed v,int widthMeasureSpec, int heightMeasureSpec);
		void onMeasured(RelativeLayoutExceed v,int widthMeasureSpec, int heightMeasureSpec);
	}

	private OnMeasureListener mOnMeasureListener;
	private OnInterceptTouchListener mOnInterceptTouchListener;
	
	public RelativeLayoutExceed(Context context) {
		super(context);
	}

	public RelativeLayoutExceed(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RelativeLayoutExceed(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * A value of -1 means no fixed height, so RelativeLayout measures normally.
	 */
	private int mExpectedH = -1;
	private int[] mChildHeights = null;
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A listener that returns true must call setMeasuredSize itself, because no other
		// measuring happens on this path.
		if(mOnMeasureListener!=null && mOnMeasureListener.onMeasure(this, widthMeasureSpec, heightMeasureSpec)){
			mOnMeasureListener.onMeasured(this, widthMeasureSpec, heightMeasureSpec);
			return;
		}
		// In fixed mode, mChildHeights needs at least getChildCount entries. For example,
		// setHeight(100, {40, 60}) measures the children exactly 40 and 60 tall, and this view at
		// the width spec's size by 100.
		if(mExpectedH!=-1){
				for(int i=0;i<getChildCount();i++){
					View v = getChildAt(i);
					v.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(mChildHeights[i], MeasureSpec.EXACTLY));
				}
				setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), mExpectedH);
				
		}else{
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
		if(mOnMeasureListener!=null){
			mOnMeasureListener.onMeasured(this, widthMeasureSpec, heightMeasureSpec);
		}
	}
	
	// Stacks the children vertically using the heights given in setHeight.
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Placement depends on the array, not on mExpectedH. With h of -1 but a non-null array,
		// RelativeLayout measures the children, yet they are still restacked here.
		if(mChildHeights==null){
			return;
		}
		// Children are stacked starting at the top of this layout. For example, with heights {40, 60}, they
		// fill 0..40 and 40..100, each spanning the full width of this layout.
		int totoalHeight = 0;
		
		for(int i=0;i<getChildCount();i++){
			View v = getChildAt(i);
			v.layout(0, totoalHeight, r - l, totoalHeight+mChildHeights[i]);
			totoalHeight += mChildHeights[i];
		}
	}
	
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if(getOnInterceptTouchListener()!=null){
			// A set listener's answer fully replaces RelativeLayout's own interception decision.
			return getOnInterceptTouchListener().onInterceptTouchEvent(this,ev);
		}
		return super.onInterceptTouchEvent(ev);
	}
	
	/**
	 * Does not request a layout, so the new heights take effect at the next measure pass.
	 */
	public void setHeight(int h,int[] childHeights){
		mExpectedH = h;
		mChildHeights = childHeights;
	}
	
	/**
	 * Lets an OnMeasureListener that returns true set the size, since setMeasuredDimension is protected.
	 */
	public void setMeasuredSize(int width, int height) {
		setMeasuredDimension(width, height);
	}

		public OnMeasureListener getOnMeasureListener() {
		return mOnMeasureListener;
	}
	public void setOnMeasureListener(OnMeasureListener mOnMeasureListener) {
		this.mOnMeasureListener = mOnMeasureListener;
	}
	public OnInterceptTouchListener getOnInterceptTouchListener() {
		return mOnInterceptTouchListener;
	}
	public void setOnInterceptTouchListener(
			OnInterceptTouchListener mOnInterceptTouchListener) {
		this.mOnInterceptTouchListener = mOnInterceptTouchListener;
	}
	
	public interface OnInterceptTouchListener{
		boolean onInterceptTouchEvent(RelativeLayoutExceed v,MotionEvent ev);
	}
	
	
	
	
	
}
