/*
 * A ListView that makes its visible rows ripple while the user drags. Each finger move shifts the
 * rows around the touched row by translationY, more for rows farther from it. Each row's shift is
 * kept within a band around its neighbour's shift and within 80% of its own height. An
 * ObjectAnimator then drives a percent from 1 to 0 that scales every row's translation back toward
 * zero. The animator starts after a 50 ms pause in movement, or at once when the finger lifts.
 * Rows going to the recycler are reset to zero, and scroll callbacks are passed on to an outside
 * listener.
 */
package com.ali.ui.widgets.wavelistview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Property;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.AbsListView;
import android.widget.ListView;

public class WaveListView extends ListView {

	private boolean mIsFling ;
	private OnScrollListener mOutOnScrollListener = null;

	private int mLastTouchedItemPos = 0;
	private final int ADJUST_ANIM_DURATION = 2000;
	private Interpolator mAdjustInterpolator = new DecelerateInterpolator();
	private	ObjectAnimator mAnimator = null;
	private static final String TAG = "ShakeListView";
	private float mLastTouchY;
	private final float TOUCH_ADJUST_SCALE_FACTOR = 0.1f;
	private final int OVER_SCROLL_HEIGHT = 25;
	private final int MAX_DISTANCE_BETWEEN_ITEMS = 45;
	private final float ADJUST_MAX_HEIGHT_PERCENT = 0.8f;
	private boolean bAnimEnable = true;
	private float mInitialTouchY;
	private final int REDUCE_INTERVAL = 50;
	private float mLastUpdateTime = 0;
	private boolean mTouching = false;

	/**
	 * Installed through super.setOnScrollListener, so it always holds the list's own listener
	 * slot; it records whether the list is flinging and forwards both callbacks to the listener
	 * given to setOnScrollListener.
	 */
	private OnScrollListener mInnerOnScrollListener = new OnScrollListener() {
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			mIsFling = scrollState == OnScrollListener.SCROLL_STATE_FLING;
			if(mOutOnScrollListener != null) {
				mOutOnScrollListener.onScrollStateChanged(view, scrollState);
			}
		}
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {

			if(mIsFling && bAnimEnable) {
			}

			if(mOutOnScrollListener != null) {
				mOutOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
			}
		}
	};


	/**
	 * Lets the ObjectAnimator call setAnimPercent on each frame; because set and get are
	 * overridden, the name string is only a label.
	 */
	private Property<WaveListView, Float> mAnimPercentProperty = new Property<WaveListView, Float>(Float.class, "ListAdjustAnimPercent") {
		@Override
		public void set(WaveListView object, Float value) {
			object.setAnimPercent(value);
		}

		@Override
		public Float get(WaveListView object) {
			return object.getAnimPercent();
		}
	};


	public WaveListView(Context context) {
		super(context);
		initViews();
	}

	public WaveListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public WaveListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews();
	}
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

	}

	private void initViews() {
		super.setOnScrollListener(mInnerOnScrollListener);
		// One animator, built once, runs the percent from 1 to 0 over 2000 ms and is restarted for
		// each easing.
		mAnimator = ObjectAnimator.ofFloat(this, mAnimPercentProperty, 1f, 0f);
		mAnimator.setDuration(ADJUST_ANIM_DURATION);
		mAnimator.setInterpolator(mAdjustInterpolator);

		// A row recycled while shifted would keep its offset at its new position, so the offset is
		// cleared.
		this.setRecyclerListener(new RecyclerListener() {

			@Override
			public void onMovedToScrapHeap(View view) {
				view.setTranslationY(0.0f);
			}
		});
	}

	/**
	 * 是否开启动画
	 */
	public void setAnimEnable(boolean bEnable) {
		bAnimEnable = bEnable;
	}

	/**
	 * 返回动画是否开启
	 */
	public boolean isAnimEnable() {
		return bAnimEnable;
	}

	/**
	 * 设置item还原动画的Interpolator
	 */
	@SuppressWarnings("unused")
	public void setShakeInterpolator(Interpolator interpolator) {
		mAdjustInterpolator = interpolator;
		if(mAnimator != null) {
			mAnimator.setInterpolator(mAdjustInterpolator);
		}
	}

	/**
	 * Overrides the public setter so callers can't displace the inner listener; passing null just
	 * stops forwarding.
	 */
	public void setOnScrollListener(OnScrollListener l) {
		mOutOnScrollListener = l;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		if(!bAnimEnable)
			return super.onTouchEvent(ev);

		switch(ev.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				// Stops any easing so rows stay where they are and the new drag adds to their
				// current offsets.
				cancelAnim();
				mTouching = true;
				mLastTouchY = mInitialTouchY = ev.getY();
				// Adapter position, or -1 when the touch is not over a row; it is turned into a
				// child index and clamped before use.
				mLastTouchedItemPos = pointToPosition((int)ev.getX(), (int)ev.getY());
			}
			break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP: {
				mTouching = false;
				// -1 marks "no start point", so the next MOVE takes its own point as the start.
				mLastTouchY = -1;
				mInitialTouchY = -1;
				animToOriginal();
			}
			break;
			case MotionEvent.ACTION_MOVE: {
				mTouching = true;
				// 没有起始点时，以当前点作为起始点
				if(mLastTouchY <= 0) {
					mLastTouchY = mInitialTouchY = ev.getY();
					mLastTouchedItemPos = pointToPosition((int)ev.getX(), (int)ev.getY());
				}
				float curentDiff = ev.getY() - mLastTouchY;
				mLastTouchY = ev.getY();
				// Moves under 5 px shift nothing: a 3 px step is ignored, a -12 px step is
				// applied.
				boolean bAdjust = Math.abs(curentDiff) < 5 ? false : true;;
				//鼠标向上移动（下滑）方向位移为负
				if(bAdjust) {
					updateChildItemTranlateY(mLastTouchedItemPos, curentDiff);
					// Every applied move cancels and restarts the easing with a 50 ms delay, so
					// rows only start returning once the finger pauses.
					animToOriginalWithDelay(REDUCE_INTERVAL);
				}

				break;
			}
			default:{
				mTouching = false;
			}break;
		}

		// The ripple never consumes events; scrolling is still handled by ListView.
		return super.onTouchEvent(ev);
	}

	private void cancelAnim() {
		if(mAnimator != null) {
			mAnimator.cancel();
		}
	}

	private void animToOriginalWithDelay(long delay) {
		cancelAnim();
		mAnimator.setStartDelay(delay);
		mAnimator.start();
	}

	private void animToOriginal() {
		animToOriginalWithDelay(0);
	}

	private float mPercent = 0;

	private float getAnimPercent() {
		return mPercent;
	}

	/**
	 *
	 * @param percent  从1-0变化
	 */
	private void setAnimPercent(float percent) {
		mPercent = percent;
		int touchedPos = getChildPosInParentView(mLastTouchedItemPos);
		// Each frame multiplies the row's current offset, not its starting one, by percent times a
		// factor near 1. With 10 children, a row 5 away gets min(0.93 + 0.035, 1) = 0.965; at
		// percent 0.5 a 40 px offset becomes 40 × 0.4825 ≈ 19.3. The shrinking compounds frame by
		// frame, and the last frame, at percent 0, sets every row to 0.
		for(int i = 0; i < getChildCount(); i++) {
			float currentTranslateY = getChildAt(i).getTranslationY();
			float posDiff = Math.abs(i - touchedPos);
			float adjustDiff = Math.min(0.93f + 0.07f * posDiff / getChildCount(), 1.0f);
			float adjustPercent = percent * adjustDiff;
			getChildAt(i).setTranslationY(currentTranslateY * adjustPercent);
		}
	}

	private void adjustItemPosWithPercent(float percent) {
		for(int i = 0; i < getChildCount(); i++) {
			View childView = getChildAt(i);
			float currentY = childView.getTranslationY();
			childView.setTranslationY(currentY * percent);
		}
	}

	/**
	 * Returns 0 past the first child, so the top row is bounded as if its neighbour had no offset.
	 */
	private float getPreChildTranslateY(int myPos) {
        float translateY = 0;
		if(myPos > 0) {
			translateY = getChildAt(myPos - 1).getTranslationY();
		}
		return translateY;
	}

	/**
	 * Returns 0 past the last child, with the same meaning for the bottom row.
	 */
	private float getNextChildTranslateY(int myPos) {
        float translateY = 0;
		if(myPos < getChildCount() - 1) {
			translateY = getChildAt(myPos + 1).getTranslationY();
		}
		return translateY;
	}

	private void checkReduceTranslateY() {
		if(isNeedReduce()) {
			float step = getReduceStep();
			updateChildItemTranlateY(mLastTouchedItemPos, step);
		}
	}

	// checkReduceTranslateY前加了时间间隔
	private void reduceTranslteYWithDelay() {
		postDelayed(reducePosRunnable, REDUCE_INTERVAL);
	}

	private float getReduceStep() {
		float step = 0;
		if(getChildCount() > 0) {
			step = (Math.abs(getChildAt(0).getTranslationY()) + Math.abs(getChildAt(getChildCount() - 1).getTranslationY())) / 80;
		}
		return -Math.signum(mLastTouchY - mInitialTouchY) * step;
	}

	// 第一个和最后一个都回归原位时，认为整组已还原到原位置
	private boolean isNeedReduce() {
		boolean needReduce = false;
		if(getChildCount() > 0) {
			if(getChildAt(0).getTranslationY() == 0 && getChildAt(getChildCount() - 1).getTranslationY() == 0) {
				needReduce = false;
			} else {
				needReduce = true;
			}
		}
		return needReduce;
	}

	/**
	 * The touched row itself is not moved. Other rows get -diffY × 0.1 times their distance from
	 * it. For example, a 20 px downward move gives -2, so a row 3 above the touched row moves by
	 * -6 before bounding.
	 */
	private void updateChildItemTranlateY(int touchedItemPos, float diffY) {
		mLastUpdateTime = System.currentTimeMillis();
		int childCount = getChildCount();
		int touchedPos = getChildPosInParentView(touchedItemPos);
		int startChildPos = touchedPos;
		// A touch off any row (position -1), or above the first visible row, clamps to child 0; a
		// position past the last child clamps to the last one.
		if(startChildPos < 0) {
			startChildPos = 0;
		}
		if(startChildPos > getChildCount() - 1) {
			startChildPos = getChildCount() - 1;
		}
		// Happens when the list has no children.
		if(getChildAt(startChildPos) == null) {
			Log.e("wwdebug", "basePos view == null :" + startChildPos);
			return;
		}

		// 调整启始位置之前的view的Y轴坐标
		float adjustDiffY = -diffY * TOUCH_ADJUST_SCALE_FACTOR;
		// Walks outward from the touched row, so the neighbour used for bounding has already been
		// updated in this pass.
		for(int i = startChildPos-1; i >= 0; --i) {
			float translateY = getChildAt(i).getTranslationY();
			float offsetY = adjustDiffY * Math.abs(i - startChildPos);
			float tmpTransY = translateY + offsetY;

			//根据后一个child的transY值限定本child的transY范围
			float nextChildTranslatYWithOverScroll = getNextChildTranslateY(i) + OVER_SCROLL_HEIGHT;
			if(tmpTransY >= nextChildTranslatYWithOverScroll) {
				tmpTransY = nextChildTranslatYWithOverScroll;
			} else if(tmpTransY <= nextChildTranslatYWithOverScroll - MAX_DISTANCE_BETWEEN_ITEMS) {
				tmpTransY = nextChildTranslatYWithOverScroll - MAX_DISTANCE_BETWEEN_ITEMS;
			}

			// The height cap is applied after the neighbour bound and overrides it. A 100 px row
			// is held to ±80.
			float maxSafePos = (int)(getChildAt(i).getHeight() * ADJUST_MAX_HEIGHT_PERCENT);
			if(tmpTransY > maxSafePos) {
				tmpTransY = maxSafePos;
			} else if(tmpTransY < -maxSafePos) {
				tmpTransY = -maxSafePos;
			}

			getChildAt(i).setTranslationY(tmpTransY);
		}

		// 调整启始位置后面的view的Y轴坐标
		for(int i = startChildPos+1; i < getChildCount(); ++i) {
			float translateY = getChildAt(i).getTranslationY();
			float offsetY = adjustDiffY * Math.abs(i-startChildPos);
			float tmpTransY = translateY+offsetY;

			//根据前一个child的transY值限定本child的transY范围
			float preChildTranslatYWithOverScroll = getPreChildTranslateY(i) - OVER_SCROLL_HEIGHT;
			if(tmpTransY <= preChildTranslatYWithOverScroll) {
				tmpTransY = preChildTranslatYWithOverScroll;
			} else if(tmpTransY >= preChildTranslatYWithOverScroll + MAX_DISTANCE_BETWEEN_ITEMS) {
				tmpTransY = preChildTranslatYWithOverScroll+MAX_DISTANCE_BETWEEN_ITEMS;
			}

			float maxSafePos = (int)(getChildAt(i).getHeight() * ADJUST_MAX_HEIGHT_PERCENT);
			if(tmpTransY > maxSafePos) {
				tmpTransY = maxSafePos;
			} else if(tmpTransY < -maxSafePos) {
				tmpTransY = -maxSafePos;
			}

			getChildAt(i).setTranslationY(tmpTransY);
		}
	}

	private Runnable reducePosRunnable = new Runnable() {
		@Override
		public void run() {
			checkReduceTranslateY();
			if(mTouching) {
				reduceTranslteYWithDelay();
			}
		}
	};

	/**
	 * @return 当前list最后一个item是否可见
	 */
	private boolean isLastItemVisiable() {
		boolean bRet = false;
		int lastItemPosition = this.getCount() - 1;
		int visiblePos = this.getLastVisiblePosition();
		if(visiblePos >= lastItemPosition) {
			int childIndex = visiblePos - this.getFirstVisiblePosition();

			// getChildAt(i)，只包含当前屏幕可见内容的view
			View lastVisibleChild = getChildAt(childIndex);
			if(lastVisibleChild != null) {
				bRet = (lastVisibleChild.getBottom() <= getBottom() + 5) ? true : false;
			}
		}

		return bRet;
	}

	/**
	 * Converts an adapter position to a child index; the result is negative or past the last child
	 * when the position is off screen.
	 */
	private int getChildPosInParentView(int realPositon) {
		return realPositon - getFirstVisiblePosition();
	}
}
