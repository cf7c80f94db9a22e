/*
 * Abstract base for the loading views of the pull-to-refresh widget. It stores the latest content
 * offset and refresh state pushed through the loading callback, and makes subclasses report their
 * layout height, trigger height and refresh height.
 */
package com.ali.ui.widgets.pulltorefreshext.widgets.LoadingHolder;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.ali.ui.widgets.pulltorefreshext.PullToRefreshViewBase;
import com.ali.ui.widgets.pulltorefreshext.widgets.ILoadingCallback;
import com.ali.ui.widgets.pulltorefreshext.widgets.State;

public abstract class BaseLoadingHolder extends FrameLayout implements ILoadingCallback {

	protected int mContentTop = 0;
	protected State mState = State.RESET;
	protected PullToRefreshViewBase mPullToRefreshViewBase = null;

	public BaseLoadingHolder(Context context, PullToRefreshViewBase basePullView) {
		super(context);
		mPullToRefreshViewBase = basePullView;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Consumes every touch that reaches it, so events over the loading area do not fall
		// through to views behind it.
		return true;
	}

	@Override
	public void notifyContentTopUpdated(int top) {
		mContentTop = top;
	}
	
	@Override
	public void notifyLoadingStatusUpdated(State status) {
		mState = status;
	}
	
	public abstract int getLoadingLayoutHeight();
	public abstract int getRefreshTrigHeight();
	public abstract int getRefreshHeight();

	
}
