/*
 * Serves a fixed list of existing views as ViewPager pages, either once each or as an endless
 * loop. In loop mode the count is Integer.MAX_VALUE and every position maps back to a list index
 * by modulo, and an internal listener converts page events to those indices before forwarding them
 * to the listener set through setOnPageChangeListener. instantiateItem takes a view out of any
 * current parent and remembers that parent, and destroyItem puts the view back there. With a
 * ParallaxViewPager each page view is also registered by position, so destroyItem can find and
 * unregister it.
 */
package com.ali.yulebao.widget.framework;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.ali.ui.widgets.parallaxviewpager.ItemHolder.ParallaxViewItemHolder;
import com.ali.ui.widgets.parallaxviewpager.ParallaxViewPager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FramePagerAdapter extends PagerAdapter {
	private List<View> mList;
	private ParallaxViewPager mViewPager;
	private boolean mLoop = false;
	/**
	 * Holds each page view that was taken from another parent, keyed to that parent;
	 * instantiateItem adds entries and destroyItem removes them once the view is re-added.
	 */
	private Map<View, ViewGroup> mViewAndParent = new HashMap<View, ViewGroup>();
	/**
	 * Installed on the pager in loop mode; for example, with 5 views position 10002 is reported as
	 * 2, while the scroll state passes through unchanged.
	 */
	private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageSelected(int position) {
			if (getOnPageChangeListener() != null) {
				getOnPageChangeListener().onPageSelected(getRealIndex(position));
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
								   int positionOffsetPixels) {
			if (getOnPageChangeListener() != null) {
				getOnPageChangeListener().onPageScrolled(getRealIndex(position), positionOffset,
						positionOffsetPixels);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			if (getOnPageChangeListener() != null) {
				getOnPageChangeListener().onPageScrollStateChanged(state);
			}
		}
	};
	private ViewPager.OnPageChangeListener mListener;

	public FramePagerAdapter(List<View> list) {
		mList = list;
	}

	public ViewPager getViewPager() {
		return this.mViewPager;
	}

	public FramePagerAdapter(ParallaxViewPager vp, List<View> list, boolean isLoop) {
		this.mList = list;
		mLoop = isLoop;
		mViewPager = vp;
	}

	public boolean isLoop() {
		return mLoop;
	}

	@Override
	public int getCount() {
		// Integer.MAX_VALUE pages let the user keep swiping in either direction without reaching
		// an end.
		return isLoop() ? Integer.MAX_VALUE : mList.size();
	}

	public int getRealCount() {
		return mList.size();
	}

	public int getRealIndex(int position) {
		// With 3 views, position 30001 gives 30001 % 3 = 1; outside loop mode the position is used
		// as given.
		return isLoop() ? position % getRealCount() : position;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// A ParallaxViewItemHolder matches when its first child is the object returned by
		// instantiateItem; any other view must be that object itself.
		if (view instanceof ParallaxViewItemHolder) {
			return ((ParallaxViewItemHolder) view).getChildAt(0) == object;
		} else {
			return view == object;
		}
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		View view = mList.get(getRealIndex(position));
		// Built without a pager (one-argument constructor), the page itself is the view to remove.
		if (mViewPager != null) {
			// Removes the view that instantiateItem registered for this position, then drops the
			// registration so the position can be reused.
			container.removeView(mViewPager.findViewFromObject(position));
			mViewPager.removeObjectForPosition(position);
		} else {
			container.removeView((View) object);
		}
		// A view borrowed from another parent is detached from wherever it now sits and added back
		// to that parent; the entry is then removed so a later instantiateItem records the parent
		// afresh.
		if (mViewAndParent.containsKey(view)) {
			if (view.getParent() != null && view.getParent() instanceof ViewGroup) {
				((ViewGroup) view.getParent()).removeView(view);
			}
			mViewAndParent.get(view).addView(view);
			mViewAndParent.remove(view);
		}
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = mList.get(getRealIndex(position));
		// A view may have only one parent, and addView throws IllegalStateException for a view
		// that already has one, so it is detached first.
		if (view.getParent() != null && view.getParent() instanceof ViewGroup) {
			ViewGroup parent = (ViewGroup) view.getParent();
			parent.removeView(view);
			mViewAndParent.put(view, parent);
		}
		container.addView(view);
		if (isLoop()) {
			// Set on every instantiation, replacing whatever listener the pager had, so page
			// events always pass through the index conversion.
			getViewPager().setOnPageChangeListener(mOnPageChangeListener);
		}
		if (mViewPager != null) {
			// Records the view for this virtual position, which destroyItem later looks up with
			// findViewFromObject.
			mViewPager.setObjectForPosition(view, position);
		}
		return view;
	}

	@Override
	public void notifyDataSetChanged() {
		// Jumping from item 0 to count * 10000 (40000 with 4 views) leaves room to swipe left.
		// Because it is a multiple of the count, the real index stays 0, and passing false makes
		// the jump happen without animation.
		if (isLoop() && getViewPager().getCurrentItem() == 0) {
			int index = getRealCount() * 10000;
			getViewPager().setCurrentItem(index, false);
		}
		super.notifyDataSetChanged();
	}

	public ViewPager.OnPageChangeListener getOnPageChangeListener() {
		return mListener;
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.mListener = listener;
	}
}
