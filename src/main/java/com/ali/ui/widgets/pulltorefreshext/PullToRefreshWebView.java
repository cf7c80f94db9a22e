/*
 * A pull-to-refresh wrapper around a WVWebView. From API 9 on, the view is an InternalWebViewSDK9
 * that passes each vertical scroll offset to an optional ObservableScrollViewCallbacks. Earlier
 * platforms get a plain WVWebView that reports no scrolls. Pulling from the start is allowed only
 * at scrollY 0. Pulling from the end is allowed once the scroll offset reaches the scaled content
 * height minus the view height.
 */
package com.ali.ui.widgets.pulltorefreshext;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.taobao.windvane.webview.WVWebView;
import android.util.AttributeSet;
import android.view.View;

import com.ali.ui.widgets.observablescrollview.ObservableScrollViewCallbacks;
import com.ali.ui.widgets.pulltorefreshext.widgets.State;

public class PullToRefreshWebView extends PullToRefreshViewBase<WVWebView> {

	@Override
	protected WVWebView createRefreshableView(Context context, AttributeSet attrs) {
        return createRefreshableView_2(context, attrs);
	}

    private ObservableScrollViewCallbacks mObservableScrollViewCallbacks = null;

	public PullToRefreshWebView(Context context) {
		super(context);
	}

	public PullToRefreshWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ObservableScrollViewCallbacks getObservableScrollViewCallbacks() {
		return mObservableScrollViewCallbacks;
	}
	
	public void setObservableScrollViewCallbacks(ObservableScrollViewCallbacks observableScrollViewCallbacks) {
		this.mObservableScrollViewCallbacks = observableScrollViewCallbacks;
	}
	
	protected void setRefreshState(State state, boolean needChange) {
        super.setRefreshState(state, needChange);
    }

	protected WVWebView createRefreshableView_2(Context context, AttributeSet attrs) {
		WVWebView webView;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			webView = new InternalWebViewSDK9(context, attrs);
		} else {
			// This fallback uses the single-argument constructor, so XML attributes are not
			// applied to the web view.
			webView = new WVWebView(context);
		}
		return webView;
	}

	@Override
	protected boolean isReadyForPullStart() {
		return mRefreshableView.getScrollY() == 0;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		float source = mRefreshableView.getContentHeight();
		// getContentHeight is in unscaled CSS pixels, so it is multiplied by the zoom scale. For
		// example, a content height of 1000 at scale 1.5 gives 1500, and with a view height of
		// 800, pulling from the end becomes possible at scrollY 700 or more.
		float webViewContentHeight = (float) Math.floor(source * mRefreshableView.getScale());
		return mRefreshableView.getScrollY() >= (webViewContentHeight - mRefreshableView.getHeight());
	}

	@TargetApi(9)
	final class InternalWebViewSDK9 extends WVWebView {
		public InternalWebViewSDK9(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		@Override
		protected void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
			super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
			if (PullToRefreshWebView.this.mObservableScrollViewCallbacks != null) {
				// Only the new vertical offset is passed on; the two flags are always false.
				PullToRefreshWebView.this.mObservableScrollViewCallbacks.onScrollChanged(scrollY, false,
						false);
			}
		}

		@Override
		protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
				int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
			boolean returnValue = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
					maxOverScrollX, maxOverScrollY, isTouchEvent);

			return returnValue;
		}

		/**
		 * Return the scrollable height of the content.
		 */
		private int getScrollRange() {
			float source = mRefreshableView.getContentHeight();
			return (int) Math.max(0, (float) Math.floor(source * mRefreshableView.getScale()) - (getHeight() - getPaddingBottom() - getPaddingTop()));
		}
	}

}
