package com.ali.ui.widgets.pulltorefreshext.widgets.LoadingHolder;

import android.annotation.SuppressLint;
import android.content.Context;

import com.ali.ui.widgets.pulltorefreshext.PullToRefreshViewBase;

/**
 * Holder for a pull from the end: the same sun as the start holder, drawn in the gap revealed at
 * the bottom.
 */
@SuppressLint("ViewConstructor")
public class SunshineEndAnimLoadingHolder extends SunshineStartAnimLoadingHolder {

	public SunshineEndAnimLoadingHolder(Context context, PullToRefreshViewBase basePullView) {
		super(context, basePullView);
	}

	@Override
	protected float getSunCenterY() {
		// The end holder is pinned to the bottom, so the gap is its last |top| pixels.
		return getHeight() - Math.abs(mContentTop) / 2f;
	}
}
