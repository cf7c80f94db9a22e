/*
 * An older pull-to-refresh list whose inner list creates a ListViewLoadingFooterDeprecated and
 * attaches it once as a footer on the first setAdapter call. getListViewLoadingFooter reads that
 * footer from the refreshable view and caches it in mListViewLoadingFooter. After that first call,
 * every setRefreshState call also sets the footer's refreshing flag to false. Before it, the cache
 * is null and state changes leave the footer untouched.
 */
package com.ali.ui.widgets.pulltorefreshext;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ali.ui.widgets.pulltorefreshext.widgets.LoadingHolder.ListViewLoadingFooterDeprecated;
import com.ali.ui.widgets.pulltorefreshext.widgets.State;

@Deprecated
public class PullToRefreshListViewDeprecated extends
		PullToRefreshAdapterViewBase<ListView> {

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		return createRefreshableView_2(context, attrs);
	}

	/**
	 * Null until getListViewLoadingFooter runs. setRefreshState only updates the footer through
	 * this cached reference.
	 */
	private ListViewLoadingFooterDeprecated mListViewLoadingFooter = null;

	// ===========================================================
	// Constructors
	// ===========================================================

	public PullToRefreshListViewDeprecated(Context context) {
		super(context);
	}

	public PullToRefreshListViewDeprecated(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// ===========================================================
	// Methods
	// ===========================================================

	protected ListView createListView(Context context, AttributeSet attrs) {
		ListView lv;
		lv = new InternalListView(context, attrs);
		return lv;
	}

	protected ListView createRefreshableView_2(Context context, AttributeSet attrs) {
		ListView lv = createListView(context, attrs);
		lv.setId(android.R.id.list);
		return lv;
	}

	public ListViewLoadingFooterDeprecated getListViewLoadingFooter() {
		// This cast relies on createListView returning an InternalListView. A subclass that
		// overrides createListView with another ListView type makes it throw ClassCastException.
		mListViewLoadingFooter = (((InternalListView) getRefreshableView())
				.getLoadingFootview());
		return mListViewLoadingFooter;
	}

	protected void setRefreshState(State state, boolean needChangeIcon) {
		super.setRefreshState(state, needChangeIcon);

		if (null != mListViewLoadingFooter) {
			// Every state change clears the footer's refreshing flag, whichever State is passed.
			mListViewLoadingFooter.setRefreshing(false);
		}
	}

	// ===========================================================
	// Inner and Anonymous Classes
	// ===========================================================

	protected class InternalListView extends ListView {

		public ListViewLoadingFooterDeprecated mEndListLoadingHolder = null;
		private boolean mAddedLvFooter = false;

		public InternalListView(Context context, AttributeSet attrs) {
			super(context, attrs);

			mEndListLoadingHolder = new ListViewLoadingFooterDeprecated(context);
		}

		public ListViewLoadingFooterDeprecated getLoadingFootview() {
			return mEndListLoadingHolder;
		}

		@Override
		protected void dispatchDraw(Canvas canvas) {
			try {
				super.dispatchDraw(canvas);
			} catch (IndexOutOfBoundsException e) {
				e.printStackTrace();
			}
		}

		@Override
		public boolean dispatchTouchEvent(MotionEvent ev) {
			// A caught exception leaves ret false, so the touch is reported as unhandled.
			boolean ret = false;
			try {
				ret = super.dispatchTouchEvent(ev);
			} catch (IndexOutOfBoundsException e) {
				e.printStackTrace();
			}
			return ret;
		}

		@Override
		public void setAdapter(ListAdapter adapter) {
			// mAddedLvFooter keeps repeated setAdapter calls from adding the footer twice. The
			// footer is added before super.setAdapter because older Android versions reject
			// addFooterView after an adapter is set. The false argument makes the footer row
			// non-selectable.
			if (mEndListLoadingHolder != null && !mAddedLvFooter) {
				addFooterView(mEndListLoadingHolder, null, false);
				mAddedLvFooter = true;
			}
			super.setAdapter(adapter);
		}
	}

}
