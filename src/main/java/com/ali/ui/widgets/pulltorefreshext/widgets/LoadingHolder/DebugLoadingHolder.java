/*
 * Diagnostic loading view that paints a solid purple background and draws the current content
 * offset and refresh state as large green text. Each callback stores the new value in the base
 * class, then invalidates so that onDraw shows it.
 */
package com.ali.ui.widgets.pulltorefreshext.widgets.LoadingHolder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.ali.ui.widgets.R;
import com.ali.ui.widgets.pulltorefreshext.PullToRefreshViewBase;
import com.ali.ui.widgets.pulltorefreshext.widgets.State;

@SuppressLint("ViewConstructor")
public class DebugLoadingHolder extends BaseLoadingHolder {

	private int mRefreshTrigHeight = 0;
	private int mRefreshHeight = 0;

	public DebugLoadingHolder(Context context, PullToRefreshViewBase basePullView) {
		super(context, basePullView);
		
		setBackgroundColor(Color.argb(255, 102, 0, 102));
		// Both distances come from dimension resources and are converted to whole pixels once,
		// here.
		mRefreshHeight = (int) getContext().getResources().getDimensionPixelSize(R.dimen.p2r_ext_refresh_distance);
		mRefreshTrigHeight = (int) getContext().getResources().getDimensionPixelSize(R.dimen.p2r_ext_refresh_trig_distance);
	}

	@Override
	public int getLoadingLayoutHeight() {
		// Reports the full screen height, so the loading area may span the whole display.
		return getContext().getResources().getDisplayMetrics().heightPixels;
	}

	@Override
	public int getRefreshTrigHeight() {
		return mRefreshTrigHeight;
	}
	
	@Override
	public int getRefreshHeight() {
		return mRefreshHeight;
	}


	@Override
	public void notifyContentTopUpdated(int top) {
		super.notifyContentTopUpdated(top);
		invalidate();
	}
	
	@Override
	public void notifyLoadingStatusUpdated(State state) {
		super.notifyLoadingStatusUpdated(state);
		invalidate();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		int textSize = 100;
		Paint paint = new Paint();
		paint.setColor(Color.GREEN);
		paint.setTextSize(textSize);
		// The offset text sits just left of and above center: on a 1080x1920 view at size 100 it
		// starts at x 490 with its baseline at y 910.
		canvas.drawText(String.valueOf(mContentTop), getWidth()/2 - textSize/2, getHeight()/2 - textSize/2, paint);
		paint.setTextSize(textSize/2);
		canvas.drawText(getTestStateString(), getWidth()/5, getHeight()/2 - textSize*2, paint);
	}

	/**
	 * States other than the three listed fall to the default branch and show the word default.
	 */
	private String getTestStateString(){
		String ret = "default";
		switch (mState) {
		case RESET:
			ret = "RESET";
			break;
		case REFRESH_FROM_START:
			ret = "REFRESH_FROM_START";
			break;
		case REFRESH_FROM_END:
			ret = "REFRESH_FROM_END";
			break;
		default:
			break;
		}
		return ret;

	}


}
