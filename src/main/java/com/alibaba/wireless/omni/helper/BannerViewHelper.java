/*
 * Defers styling of a page indicator until a BaseView reports that its initialisation is over.
 * Each setter captures its value and registers an OnInitOverListener on the wrapped view, and that
 * listener's initData forwards the value to the indicator. The indicator field is read only when
 * initData runs, so setPageIndicatorLayout must have been called by then.
 */
package com.alibaba.wireless.omni.helper;

import com.alibaba.wireless.omni.BaseView;
import com.alibaba.wireless.omni.layout.helper.PageIndicatorLayout;

public class BannerViewHelper {
	
	private PageIndicatorLayout mPageIndicatorLayout;
	private BaseView mBaseView;
	
	private BannerViewHelper(BaseView bv){
		mBaseView = bv;
	}
	
	/**
	 * The constructor is private, so this factory is the only way to build a helper, and it binds
	 * the helper to one BaseView.
	 */
	public static BannerViewHelper newHelper(BaseView bv){
		return new BannerViewHelper(bv);
	}
	
	public void setPageIndicatorLayout(PageIndicatorLayout indicator) {
		mPageIndicatorLayout = indicator;
	}
	
	public void setStrokeColor(final int color){
		mBaseView.setOnInitOverListener(new BaseView.OnInitOverListener() {
			
			@Override
			public void initData() {
				mPageIndicatorLayout.setStrokeColor(color);
			}
		});
	}
	
	public void setFillColor(final int color){
		mBaseView.setOnInitOverListener(new BaseView.OnInitOverListener() {
			
			@Override
			public void initData() {
				mPageIndicatorLayout.setFillColor(color);
			}
		});
	}

	public void setSpace(final int space){
		mBaseView.setOnInitOverListener(new BaseView.OnInitOverListener() {
			
			@Override
			public void initData() {
				mPageIndicatorLayout.setSpace(space);
			}
		});
	}
	
	public void setRadius(final int radius){
		mBaseView.setOnInitOverListener(new BaseView.OnInitOverListener() {
			
			@Override
			public void initData() {
				mPageIndicatorLayout.setRadius(radius);
			}
		});
	}
}
