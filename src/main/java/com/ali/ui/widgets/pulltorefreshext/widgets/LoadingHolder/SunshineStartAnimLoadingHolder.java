/*
 * Draws a sun in the gap a pull opens, driven by the pull view's two notifications. Pull updates
 * turn the sun by the distance pulled and redraw it. A refreshing state starts an endless
 * Animation whose frames add to the same mRotation, and a later non-refreshing state stops it.
 * onDraw sizes and places the sun from the inherited mContentTop, and a subclass can move it
 * through getSunCenterY.
 */
package com.ali.ui.widgets.pulltorefreshext.widgets.LoadingHolder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

import com.ali.ui.widgets.R;
import com.ali.ui.widgets.pulltorefreshext.PullToRefreshViewBase;
import com.ali.ui.widgets.pulltorefreshext.widgets.State;

/**
 * Holder for a pull from the start that draws a sun in the revealed gap. The sun grows and turns
 * with the pull, and spins while refreshing.
 */
@SuppressLint("ViewConstructor")
public class SunshineStartAnimLoadingHolder extends BaseLoadingHolder {

	private static final int RAY_COUNT = 12;
	/**
	 * The spin adds a fixed step on each frame whatever the elapsed time, so this length only sets
	 * how long one repeat cycle lasts, not the speed.
	 */
	private static final long ANIMATION_DURATION = 10 * 1000;

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Animation mAnimation;
	/**
	 * While true, pull updates leave mRotation alone so the spin goes on from its current angle.
	 */
	private boolean isRefreshing = false;
	private float mRotation = 0;
	private int mRefreshTrigHeight = 0;
	private int mRefreshHeight = 0;

	public SunshineStartAnimLoadingHolder(Context context, PullToRefreshViewBase basePullView) {
		super(context, basePullView);

		// Lets onDraw run; a view marked as not drawing would never paint the sun.
		setWillNotDraw(false);
		mRefreshHeight = getContext().getResources().getDimensionPixelSize(R.dimen.p2r_ext_refresh_distance);
		mRefreshTrigHeight = getContext().getResources().getDimensionPixelSize(R.dimen.p2r_ext_refresh_trig_distance);
		setupAnimations();
	}

	@Override
	public int getLoadingLayoutHeight() {
		// The holder is as tall as the screen, so any pull distance stays inside it.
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
		if (!isRefreshing) {
			// Turns 1.5 degrees per pixel pulled.
			mRotation = 1.5f * Math.abs(top);
		}
		invalidate();
	}

	@Override
	public void notifyLoadingStatusUpdated(State state) {
		super.notifyLoadingStatusUpdated(state);
		// Repeated refreshing states do not restart the spin, and a hidden holder does not start
		// it.
		if (state.isRefresing() && getVisibility() == View.VISIBLE) {
			if (!isRefreshing) {
				start();
			}
		} else if (isRefreshing) {
			stop();
		}
	}

	public void start() {
		// Rewinds the animation so one that was cleared earlier runs again from its start.
		mAnimation.reset();
		isRefreshing = true;
		startAnimation(mAnimation);
	}

	public void stop() {
		// The sun keeps the angle the spin reached until the next pull update sets it again.
		clearAnimation();
		isRefreshing = false;
	}

	/**
	 * Center of the sun, in the middle of the gap the pull has revealed.
	 */
	protected float getSunCenterY() {
		return Math.abs(mContentTop) / 2f;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int gap = Math.abs(mContentTop);
		if (gap <= 0) {
			return;
		}
		// The sun reaches full size when the gap equals the refreshing height.
		float full = Math.max(1, mRefreshHeight) / 4f;
		// With a refreshing height of 200, full is 50: a gap of 100 gives a radius of 25, and a
		// gap of 300 is capped at 50. Math.max keeps a zero dimension from dividing by zero.
		float radius = Math.min(full, full * gap / Math.max(1, mRefreshHeight));
		float cx = getWidth() / 2f;
		float cy = getSunCenterY();

		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(Color.rgb(255, 180, 0));
		canvas.drawCircle(cx, cy, radius * 0.6f, mPaint);

		// drawLine uses this stroke width even though the style is FILL; it is at least 1 pixel.
		mPaint.setStrokeWidth(Math.max(1f, radius * 0.12f));
		canvas.save();
		canvas.rotate(mRotation, cx, cy);
		// Each ray goes from 0.75 to 1 of the radius, and each step turns the canvas 30 degrees so
		// the 12 rays are evenly spaced. restore undoes every rotation.
		for (int i = 0; i < RAY_COUNT; i++) {
			canvas.drawLine(cx, cy - radius * 0.75f, cx, cy - radius, mPaint);
			canvas.rotate(360f / RAY_COUNT, cx, cy);
		}
		canvas.restore();
	}

	private void setupAnimations() {
		mAnimation = new Animation() {
			@Override
			public void applyTransformation(float interpolatedTime, Transformation t) {
				// Adds 5 degrees a frame, like the label holders' spinner.
				mRotation += 5;
				invalidate();
			}
		};
		mAnimation.setRepeatCount(Animation.INFINITE);
		mAnimation.setRepeatMode(Animation.RESTART);
		mAnimation.setInterpolator(new LinearInterpolator());
		mAnimation.setDuration(ANIMATION_DURATION);
	}
}
