/*
 * Footer for list views that shows a centered, fixed loading label only while refreshing. It
 * starts hidden.
 */
package com.ali.ui.widgets.pulltorefreshext.widgets.LoadingHolder;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

@Deprecated
public class ListViewLoadingFooterDeprecated extends FrameLayout {

	private TextView mTextView = null;

	public ListViewLoadingFooterDeprecated(Context context) {
		super(context);
		initViews();
		setRefreshing(false);
	}

	public void setRefreshing(boolean bRfreshing) {
		// Uses GONE rather than INVISIBLE, so the hidden footer takes no space in the list.
		int visibility = bRfreshing ? View.VISIBLE : View.GONE;
		if (getVisibility() != visibility) {
			setVisibility(visibility);
		}
	}

	private void initViews() {
		mTextView = new TextView(getContext());
		mTextView.setText("正在加载");
		mTextView.setGravity(Gravity.CENTER);
		mTextView.setTextSize(20);
		// Padding is in raw pixels, while the text size of 20 is in scaled pixels.
		mTextView.setPadding(12, 12, 12, 12);
		LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);
		addView(mTextView, lp);
	}

	public int convertDpToPixel(int dp) {
		final float scale = getContext().getResources().getDisplayMetrics().density;
		// Rounds dp times density to the nearest pixel: 12 dp at density 2.75 gives 33.
		int px = Math.round(dp * scale);
		return px;
	}
}
