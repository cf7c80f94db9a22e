/*
 * Combines an image banner with a page-indicator overlay in one view group. init builds the inner
 * _BannerLayout, passing the XML attributes when there are any, links a PageIndicatorLayout to it
 * and adds both as children, banner first so the indicator is drawn on top. Image and auto-scroll
 * calls go to the banner, and stroke, fill, space and radius calls go to the indicator. onLayout
 * places the banner at its top-left margins and the indicator by its gravity and margins. release
 * tears down both children and detaches this view from its parent.
 */
package com.alibaba.wireless.omni.layout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import com.alibaba.wireless.omni.layout.helper.PageIndicatorLayout;
import com.alibaba.wireless.omni.layout.helper.ParentViewGroup;
import com.alibaba.wireless.omni.layout.helper._BannerLayout;

import java.util.List;

/**
 * Banner 控件
 */
@SuppressLint("NewApi")
public class BannerLayout extends ParentViewGroup {
	
	/**
	 * Set once in init and set to null by release, as is mIndicator.
	 */
	private _BannerLayout mBanner;
	private PageIndicatorLayout mIndicator;
	
	public BannerLayout(Context context) {
		super(context);
		init(context,null);
	}


	public BannerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context,attrs);
	}
	
	/**
	 * A null attrs selects the one-argument _BannerLayout constructor, so the banner is built
	 * without XML attributes.
	 */
	private void init(Context context,AttributeSet attrs){
		if(attrs == null){
			mBanner = new _BannerLayout(context);
		}else{
			mBanner = new _BannerLayout(context,attrs);
		}
		addView(mBanner);
		
		mIndicator = new PageIndicatorLayout(getContext());
		// Links the indicator to the banner it reports on.
		mIndicator.setPagerLayout(mBanner);
		// -2 by -2 is the wrap-content size of Android layout params, and the 10 margins below are
		// raw pixels with no density scaling.
		ParentViewGroup.LayoutParams params = new ParentViewGroup.LayoutParams(-2,-2);
		params.bottomMargin = 10;
		params.topMargin =10;
		params.rightMargin = 10;
		params.leftMargin = 10;
		params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;//默认对齐底部
		mIndicator.setLayoutParams(params);
		addView(mIndicator);
	}
	
	/**
	 * 获得内部的banner对象
	 */
	public _BannerLayout getBannerLayoutHelper(){
		return mBanner;
	}
	
	/**
	 * 获得指示器对象
	 */
	public PageIndicatorLayout getPageIndicator(){
		return mIndicator;
	}
	
	/**
	 * 是否自动滚动
	 */
	public void setAutoScroll(boolean isAutoScroll){
		mBanner.setAutoScroll(isAutoScroll);
	}
	
	public boolean isAutoScroll(){
		return mBanner.isAutoScroll();
	}
	
	/**
	 * 设置远程图片
	 */
	public void setImageUrls(List<String> urls){
		mBanner.setImageUrls(urls);
	}
	
	/**
	 * 设置远程图片
	 */
	public void setImageUrls(List<String> urls,ImageView.ScaleType scaleType){
		mBanner.setImageUrls(urls,scaleType);
	}
	
	/**
	 * 设置远程图片
	 */
	public void setImageUrls(List<String> urls,int defResId){
		mBanner.setImageUrls(urls,defResId);
	}
	
	/**
	 * 设置远程图片
	 */
	public void setImageUrls(List<String> urls,int defResId,ImageView.ScaleType scaleType){
		mBanner.setImageUrls(urls,defResId,scaleType);
	}
	
	/**
	 * 边框颜色
	 */
	public void setStrokeColor(int color) {
		mIndicator.setStrokeColor(color);
	}
	/**
	 * 填充色
	 */
	public void setFillColor(int color) {
		mIndicator.setFillColor(color);
	}

	/**
	 * 间距
	 */
	public void setSpace(int space) {
		mIndicator.setSpace(space);
	}
	
	/**
	 * 圆半径
	 */
	public void setRadius(int radius) {
		mIndicator.setRadius(radius);
	}
	

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Children are placed on every layout pass, so size changes of a child are picked up.
		{
			int left = getPaddingLeft();
			int top = getPaddingTop();
			// Only the banner's left and top margins are applied, and its size comes from the
			// preceding measure pass.
			ParentViewGroup.LayoutParams mBannerLp = (ParentViewGroup.LayoutParams) mBanner.getLayoutParams();
			left +=  mBannerLp.leftMargin;//左边间距,暂时只处理左边
			top +=  mBannerLp.topMargin; //暂时只处理顶部
			mBanner.layout(left, top, left+mBanner.getMeasuredWidth(), top+mBanner.getMeasuredHeight());
			// The indicator is placed by its gravity and margins inside this view's padding.
			ParentViewGroup.LayoutParams ilp = (ParentViewGroup.LayoutParams) mIndicator.getLayoutParams();
			int iw = mIndicator.getMeasuredWidth();
			int ih = mIndicator.getMeasuredHeight();
			int pl = getPaddingLeft();
			// pr and pb are the inner right and bottom edges in this view's own coordinates, which
			// is why they use r - l and b - t and not r and b.
			int pr = r - l - getPaddingRight();
			int pt = getPaddingTop();
			int pb = b - t - getPaddingBottom();
			int il;
			switch (ilp.gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
			case Gravity.CENTER_HORIZONTAL:
				// For example, with width 300, no padding, iw 60 and both margins 10: il = 0 +
				// (300 - 0 - 60) / 2 + 10 - 10 = 120, so the indicator is centred.
				il = pl + (pr - pl - iw) / 2 + ilp.leftMargin - ilp.rightMargin;
				break;
			case Gravity.RIGHT:
				il = pr - iw - ilp.rightMargin;
				break;
			// Any other horizontal gravity, including LEFT or none at all, pins the indicator to
			// the left padding plus its left margin.
			default:
				il = pl + ilp.leftMargin;
			}
			int it;
			switch (ilp.gravity & Gravity.VERTICAL_GRAVITY_MASK) {
			case Gravity.CENTER_VERTICAL:
				it = pt + (pb - pt - ih) / 2 + ilp.topMargin - ilp.bottomMargin;
				break;
			case Gravity.BOTTOM:
				// With the default BOTTOM gravity, height 200, no padding, ih 20 and bottomMargin
				// 10: it = 200 - 20 - 10 = 170.
				it = pb - ih - ilp.bottomMargin;
				break;
			default:
				it = pt + ilp.topMargin;
			}
			mIndicator.layout(il, it, il + iw, it + ih);
		}
	}
	
	
	/**
	 * Releases the banner and then the indicator, clearing each field. A second call skips both
	 * because the fields are already null. Any exception is caught and printed, so this method
	 * never throws.
	 */
	public void release() {
		try {
			if (mBanner != null) {
				mBanner.release();
				mBanner = null;
			}
			if (mIndicator != null) {
				mIndicator.release();
				mIndicator = null;
			}
			ViewParent vparent = getParent();
			if (vparent != null) {
				// The parent is cast to ViewGroup; a ClassCastException would fall into the catch
				// below.
				ViewGroup vgroup = (ViewGroup) vparent;
				// Removes this view from its parent.
				vgroup.removeView(this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
