/*
 * Pages between BaseView instances supplied by a CoverViewPagerAdapter, adding one child per page
 * and forwarding lifecycle calls as the selected page changes. The addViewByAdapter hook caches
 * the adapter and adds every page, making prePostion the current one. setCurrentItem then stops
 * the page being left, restarts and shows the target, flings to it and records it in mCurrScreen.
 */
package com.alibaba.wireless.omni.cover;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.wireless.omni.BaseView;
import com.alibaba.wireless.omni.layout.helper.ParentPagerLayout;
import com.alibaba.wireless.omni.layout.helper.ParentViewGroup;

public class CoverViewPager extends ParentPagerLayout {
	private CoverViewPagerAdapter mCoverViewPagerAdapter;

	@Override
	public Object getCurrentItem() {
		return getCurrentBaseView();
	}

	public BaseView getCurrentBaseView() {
		// Reads the cached adapter, so this is valid only after addViewByAdapter has run.
		return mCoverViewPagerAdapter.getBaseView(mCurrScreen);
	}

	public CoverViewPager(Context context) {
		super(context);
	}

	public CoverViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 是否开启平滑切换
	 */
	@Override
	public void setSmoothChange(boolean isSmoothChange) {
		super.setSmoothChange(isSmoothChange);
	}

	public void setCurrentItem(int position) {
		if (position == mCurrScreen) {
			// Selecting the current page does nothing, so its lifecycle methods are not rerun.
			return;
		}

		// Assumes at least mAdapterCount children, as addViews adds one per page.
		// flingToScreen moves mCurrScreen, so the page being left is kept first.
		final int oldScreen = mCurrScreen;
		for (int i = 0; i < mAdapterCount; i++) {
			View view = this.getChildAt(i);
			// Net rule: the target page runs onReStart, onStart and onResume, is shown and flung to;
			// the page left runs onStop.
			if (position == i) {
				if (position == i || !(view instanceof BaseView)) {
					if (position == i) {
						BaseView currentBaseView = mCoverViewPagerAdapter.getBaseView(i);
						currentBaseView.onReStart();
						currentBaseView.onStart();
						currentBaseView.onResume();
						currentBaseView.setVisibility(VISIBLE);
						flingToScreen(i);
					}
				}
			} else {
				// The page being left stops; it restarts when selected again.
				if (i == oldScreen) {
					mCoverViewPagerAdapter.getBaseView(i).onStop();
				}
			}

		}

		// 重置
		mCurrScreen = position;
	}

	private void addViews() {

		for (int i = 0; i < mAdapterCount; i++) {
			BaseView baseView = mCoverViewPagerAdapter.getBaseView(i);
			ParentViewGroup.LayoutParams params = new ParentViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			baseView.setLayoutParams(params);
			addView(baseView);

			// An out-of-range saved position falls back to page 0; prePostion 5 with 3 pages
			// selects page 0.
			if (prePostion >= mAdapterCount) {
				prePostion = 0;
			}

			if (i == prePostion) {
				mCurrScreen = i;
				baseView.setVisibility(VISIBLE);
			}
		}
	}

	@Override
	protected boolean addViewByAdapter() {
		// The cast means this pager needs a CoverViewPagerAdapter; any other adapter throws
		// ClassCastException here.
		mCoverViewPagerAdapter = (CoverViewPagerAdapter) mAdapter;
		addViews();
		return true;
	}

	@Override
	protected void handlerAfterToPrePager() {
		// Shows the saved page's view when it is not the current page, fetching it through
		// getItem, which maps to getBaseView.
		if (mCurrScreen != prePostion) {
			BaseView baseView = (BaseView) mAdapter.getItem(prePostion);
			baseView.setVisibility(VISIBLE);
		}
	}

	public static abstract class CoverViewPagerAdapter extends
			ParentPagerLayout.BasePagerAdapter {
		public abstract int getCount();

		public abstract BaseView getBaseView(final int position);

		/**
		 * Returns the same BaseView as getBaseView, so both accessors agree.
		 */
		public Object getItem(final int position) {
			return getBaseView(position);
		}

		public void onDestroy() {
		}
	}
}
