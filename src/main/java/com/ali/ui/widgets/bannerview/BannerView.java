/*
 * Shows a looping, auto-scrolling image banner in a ViewPager supplied by the caller, with
 * optional bar indicators. The constructor sizes the pager and hosts the caller's layout;
 * updateData must then build one ImageView per BannerObj, load each image with Picasso, install
 * the adapter and start a Handler that advances one page every MEG_DELAY ms. The adapter reports a
 * huge page count and maps positions onto the views by modulo, while the page listener maps the
 * same position onto the indicators by modulo realSize. Touches pause and resume the timer, and
 * taps pass the item's BannerObj to the BannerClickListener through a shared static listener.
 */
package com.ali.ui.widgets.bannerview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ali.yulebao.utils.ui.ScreenUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BannerView<T> extends RelativeLayout implements View.OnTouchListener {

	private ViewPager viewPager;
	// 当前轮播页
	private int currentIndex = 0;

	private List<ImageView> pagerImageViews;
	private BannerClickListener bannerClickListener;
	private Context mContext;
	private BannerView<T>.AdPageAdapter adapter;
	private ViewGroup indicatorParent;
	// 轮播间隔（毫秒）
	private int MEG_DELAY = 4000;
	/**
	 * True while a finger is down or moving; the Handler then skips its step and does not
	 * reschedule, so scrolling resumes only after ACTION_UP or ACTION_CANCEL, or through
	 * reStartAutoPlay.
	 */
	private boolean ifTouch = false;
	private int indicator_selectId;
	private int indicator_noselectId;
	private LinearLayout[] indicatorViews;
	/**
	 * Number of distinct banner items; drives the indicator count, the modulo in onPageSelected
	 * and whether the adapter loops (more than 1).
	 */
	private int realSize = 0;

	public interface BannerObj {
		public String getImg();

		public String getUrl();
	}

	public interface BannerClickListener<T> {
		public void onBannerItemClick(T t);
	}

	public BannerView(Context context, BannerClickListener click,
			View parentView, ViewPager viewPager, ViewGroup indicators,
			int indicator_selectId, int indicator_noselectId) {
		super(context);
		mContext = context;
		bannerClickListener = click;
		this.viewPager = viewPager;
		this.indicatorParent = indicators;
		this.indicator_selectId = indicator_selectId;
		this.indicator_noselectId = indicator_noselectId;

		// The cast requires the pager to sit in a RelativeLayout. Height keeps a 720:225 ratio of
		// the width left after margins, e.g. a 1080 px screen with no margins gives 1080*225/720 =
		// 337 px after integer division.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) this.viewPager
				.getLayoutParams();
		int width = ScreenUtils.getScreenWidth(context) - lp.leftMargin
				- lp.rightMargin;
		lp.height = width * 225 / 720;
		this.viewPager.setLayoutParams(lp);
		this.addView(parentView);

	}

	public BannerView<T>.AdPageAdapter getAdapter() {
		return adapter;
	}

	public BannerClickListener getBannerClickListener() {
		return bannerClickListener;
	}

	public Context getActivity() {
		return mContext;
	}

	/**
	 * 更新轮播数据
	 * 
	 * @param list
	 */
	public void updateData(ArrayList<BannerObj> list) {
		// Resets position and cancels any pending step before rebuilding; a null or empty list
		// only removes the page listener.
		currentIndex = 0;
		scrollHandler.removeMessages(0);
		if (list == null || list.size() == 0) {
			viewPager.setOnPageChangeListener(null);
			return;
		}
		List<ImageView> views = new ArrayList<ImageView>();
		int i = 1;
		for (BannerObj banner : list) {
			final ImageView bannerimg = new ImageView(getActivity());
			bannerimg.setScaleType(ImageView.ScaleType.CENTER_CROP);
			Picasso.with(mContext).load(banner.getImg()).into(bannerimg);
			bannerimg.setTag(banner);
			// Ids count from 1 in list order.
			bannerimg.setId(i++);
			views.add(bannerimg);
		}
		realSize = views.size();

		pagerImageViews = views;
		// 只有两张时复制一份，保证循环滑动时有足够的页面
		if (pagerImageViews.size() == 2) {
			// The two copies are appended with id -1, giving views A,B,A,B; realSize stays 2, so
			// position%4 picks a view showing the same item as position%2 picks a bar.
			ImageView img1 = views.get(0);
			addImageView(views, (BannerObj) img1.getTag());
			img1.setId(1);
			ImageView img2 = views.get(1);
			addImageView(views, (BannerObj) img2.getTag());
			img2.setId(2);
			pagerImageViews = views;
			realSize = 2;

		}

		// Must run after realSize is final, since it sizes the indicator array.
		initCirclePoint();

		adapter = new AdPageAdapter(views);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(new AdPageChangeListener());
		adapter.notifyDataSetChanged();
		viewPager.setOnTouchListener(this);

		// The first automatic step fires MEG_DELAY ms later; the Handler then reschedules itself.
		scrollHandler.sendEmptyMessageDelayed(0, MEG_DELAY);
	}

	/**
	 * The copy keeps the same BannerObj tag, so a tap on it reports the same item as the original.
	 */
	private void addImageView(List<ImageView> views, BannerObj banner) {
		final ImageView bannerimg = new ImageView(getActivity());
		bannerimg.setScaleType(ImageView.ScaleType.CENTER_CROP);
		Picasso.with(mContext).load(banner.getImg()).into(bannerimg);
		bannerimg.setId(-1);
		bannerimg.setTag(banner);
		views.add(bannerimg);
	}

	private void initCirclePoint() {
		if (indicatorParent == null) {
			return;
		}
		indicatorParent.removeAllViews();
		// One item or none gets no bars, and onPageSelected then returns early because
		// indicatorViews is null.
		if (realSize <= 1) {
			indicatorViews = null;
		} else {
			indicatorViews = new LinearLayout[realSize];

			for (int i = 0; i < realSize; i++) {
				LinearLayout imageView = new LinearLayout(getActivity());
				// Each bar is 14x4 dp with a 10 px right margin; the first starts selected and
				// widened to 27 dp.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						ScreenUtils.dpToPxInt(mContext, 14),
						ScreenUtils.dpToPxInt(mContext, 4));
				params.setMargins(0, 0, 10, 0);

				imageView.setLayoutParams(params);
				indicatorViews[i] = imageView;
				if (i == 0) {
					indicatorViews[i].setBackgroundResource(indicator_selectId);
					LinearLayout.LayoutParams seleParams = (LinearLayout.LayoutParams) indicatorViews[i]
							.getLayoutParams();
					seleParams.width = ScreenUtils.dpToPxInt(mContext, 27);
					indicatorViews[i].setLayoutParams(seleParams);
				} else {
					indicatorViews[i]
							.setBackgroundResource(indicator_noselectId);
				}

				indicatorParent.addView(indicatorViews[i]);
			}
		}

	}

	class AdPageAdapter extends PagerAdapter {
		private List<ImageView> views = null;
		private Map<View, ViewGroup> mViewAndParent = new HashMap<View, ViewGroup>();

		public AdPageAdapter(List<ImageView> views) {
			this.views = views;
		}

		public void setData(List<ImageView> views) {
			this.views = views;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {

		}

		@Override
		public int getCount() {
			// With more than one item the count is Integer.MAX_VALUE so the pager can keep moving
			// forward; 0 or 1 item gives a fixed count and no looping.
			return realSize <= 1 ? realSize : Integer.MAX_VALUE;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			// Maps any position onto the reused views, e.g. position 7 with 3 views shows
			// views.get(1). The same ImageView can be asked for at another position, so it is
			// first detached from its old parent, as a View can have only one parent.
			final int pos = position % views.size();
			ImageView view = views.get(pos);
			// Set on each instantiate, which also repoints the shared static listener at this
			// banner.
			view.setOnClickListener(MyOnClickListener.getInstance(BannerView.this));

			try {
				if (view.getParent() != null
						&& view.getParent() instanceof ViewGroup) {
					ViewGroup parent = (ViewGroup) view.getParent();
					parent.removeView(view);
				}
				container.addView(view, 0);

			} catch (Exception e) {
				e.printStackTrace();
			}
			return view;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

	private final class AdPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int position) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			currentIndex = position;
			// Same modulo idea as the adapter but over realSize, e.g. position 7 with realSize 3
			// selects bar 1, widened to 27 dp while the others return to 14 dp.
			int seletecIndex = position % realSize;
			if (indicatorParent == null || indicatorViews == null) {
				return;
			}
			indicatorViews[seletecIndex].setBackgroundResource(indicator_selectId);
			LinearLayout.LayoutParams seleParams = (LinearLayout.LayoutParams) indicatorViews[seletecIndex]
					.getLayoutParams();
			seleParams.width = ScreenUtils.dpToPxInt(mContext, 27);
			indicatorViews[seletecIndex].setLayoutParams(seleParams);
			for (int i = 0; i < indicatorViews.length; i++) {
				if (seletecIndex != i) {
					indicatorViews[i]
							.setBackgroundResource(indicator_noselectId);
					LinearLayout.LayoutParams seleParams1 = (LinearLayout.LayoutParams) indicatorViews[i]
							.getLayoutParams();
					seleParams1.width = ScreenUtils.dpToPxInt(mContext, 14);
					indicatorViews[i].setLayoutParams(seleParams1);
				}
			}
		}
	}

	/**
	 * One static instance serves the clicks; getInstance replaces it when a different BannerView
	 * asks, and onDetachedFromWindow clears it when it points at the detached banner.
	 */
	static class MyOnClickListener implements View.OnClickListener {
		private static MyOnClickListener instance = null;
		private BannerView bannerView;

		private MyOnClickListener(BannerView bannerView) {
			this.bannerView = bannerView;
		}

		public static MyOnClickListener getInstance(BannerView bannerView) {
			if (instance == null || instance.bannerView != bannerView) {
				instance = new MyOnClickListener(bannerView);

			}
			return instance;
		}

		@Override
		public void onClick(View v) {
			Object tag = v.getTag();
			// Untagged views are ignored; otherwise the tag, a BannerObj, goes to the listener if
			// one is set.
			if (tag == null) {
				return;
			}
			v.getId();
			if (bannerView.getBannerClickListener() != null) {
				bannerView.getBannerClickListener().onBannerItemClick(tag);
			}
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			// Down or move cancels the pending step so the banner does not jump while dragged; up
			// or cancel schedules a new one MEG_DELAY ms later. Returning false lets the ViewPager
			// still handle the swipe.
			ifTouch = true;
			scrollHandler.removeMessages(0);
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			ifTouch = false;
			scrollHandler.sendEmptyMessageDelayed(0, MEG_DELAY);
		default:
			break;
		}
		return false;
	}

	private Handler scrollHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// currentIndex also follows manual swipes through onPageSelected, so the next step
			// continues from the page the user left.
			if (!ifTouch) {
				currentIndex++;
				viewPager.setCurrentItem(currentIndex);
				scrollHandler
						.sendEmptyMessageDelayed(0, MEG_DELAY);
			}
		}
	};

	public void reStartAutoPlay() {
		scrollHandler.sendEmptyMessageDelayed(0, MEG_DELAY);
	}

	/**
	 * Cancels only the pending step; reStartAutoPlay or a finished touch starts it again.
	 */
	public void stopAutoPlay() {
		scrollHandler.removeMessages(0);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Clears the static listener only when it belongs to this banner, so the static field does
		// not keep a detached view alive.
		if (MyOnClickListener.instance != null
				&& MyOnClickListener.instance.bannerView == this) {
			MyOnClickListener.instance = null;
		}
	}
}
