/*
 * Wraps a BannerLayout inflated from R.layout.layout_banner and drives its auto-scroll and image
 * list through the layout's BannerLayoutHelper. onCreate casts the content view to BannerLayout.
 * On stop, auto-scroll is paused; on resume it is restored; on destroy the layout is released. The
 * setters register an OnInitOverListener rather than touching the layout directly, and getHelper
 * lazily builds one BannerViewHelper per view.
 */
package com.alibaba.wireless.omni.api;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ali.ui.widgets.R;
import com.alibaba.wireless.omni.BaseView;
import com.alibaba.wireless.omni.helper.BannerViewHelper;
import com.alibaba.wireless.omni.layout.BannerLayout;

import java.util.List;

/**
 * 提供横向滚动广告功能的View，可以传入imageUrls
 */
public class BannerView extends BaseView {

	private BannerLayout mBannerLayout;
	/**
	 * Auto-scroll state saved by onStop and reapplied by onResume; it is false until the first
	 * stop.
	 */
	private boolean mIsAutoScroll;

	private BannerViewHelper mBannerViewHelper;

	public BannerView(Activity activity) {
		super(activity);
		init();
	}

	public BannerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public BannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
	}

	@Override
	protected int onCreateView() {
		return R.layout.layout_banner;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mBannerLayout = (BannerLayout) getContentView();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reapplies the state onStop recorded, so a banner that was scrolling before the stop
		// scrolls again.
		mBannerLayout.getBannerLayoutHelper().setAutoScroll(mIsAutoScroll);
	}

	@Override
	public void onStop() {
		super.onStop();

		// The flag must be read before scrolling is turned off; read afterwards it would always be
		// false and onResume would never restart scrolling.
		mIsAutoScroll = mBannerLayout.getBannerLayoutHelper().isAutoScroll();

		// 停止自动播放
		if (mIsAutoScroll) {
			mBannerLayout.getBannerLayoutHelper().setAutoScroll(false);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// The null check lets onDestroy run twice without releasing the layout twice.
		if (mBannerLayout != null) {
			mBannerLayout.release();
			mBannerLayout = null;
		}
	}

	/**
	 * 设置是否自动滚动
	 */
	public void setAutoScroll(final boolean isAutoScroll) {
		// The value is captured by the listener and applied in initData, which dereferences
		// mBannerLayout, so that call can only work after onCreate has set it.
		setOnInitOverListener(new OnInitOverListener() {
			@Override
			public void initData() {
				mBannerLayout.getBannerLayoutHelper().setAutoScroll(
						isAutoScroll);
			}
		});
	}

	public boolean isAutoScroll() {
		return mBannerLayout.getBannerLayoutHelper().isAutoScroll();
	}

	public void setImageUrls(final List<String> imageUrls) {
		// The overloads fill in defaults of resource id 0 and ScaleType.FIT_XY before reaching the
		// full version.
		this.setImageUrls(imageUrls, 0, ImageView.ScaleType.FIT_XY);
	}

	public void setImageUrls(final List<String> imageUrls,
			final ImageView.ScaleType scaleType) {
		this.setImageUrls(imageUrls, 0, scaleType);
	}

	public void setImageUrls(final List<String> imageUrls,
			final int defaultResId) {
		this.setImageUrls(imageUrls, defaultResId, ImageView.ScaleType.FIT_XY);
	}

	public void setImageUrls(final List<String> imageUrls,
			final int defaultResId, final ImageView.ScaleType scaleType) {
		setOnInitOverListener(new OnInitOverListener() {
			@Override
			public void initData() {
				mBannerLayout.getBannerLayoutHelper().setImageUrls(imageUrls,
						defaultResId, scaleType);
			}
		});
	}

	public BannerViewHelper getHelper() {
		if (mBannerViewHelper == null) {
			// Built on first request and reused by every later call.
			mBannerViewHelper = BannerViewHelper.newHelper(this);
		}

		return mBannerViewHelper;
	}
}
