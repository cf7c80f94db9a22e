/*
 * Loading view for the end of the list, built from an inflated label-and-progress layout. As the
 * content offset grows past the holder's height the holder slides with it, and the progress icon
 * scales and rotates in step with the pull. While the state is refreshing and the view is visible,
 * an endless animation keeps spinning the icon. The isRefreshing flag keeps start and stop from
 * running twice.
 */
package com.ali.ui.widgets.pulltorefreshext.widgets.LoadingHolder;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;
import android.widget.TextView;

import com.ali.ui.widgets.R;
import com.ali.ui.widgets.pulltorefreshext.PullToRefreshViewBase;
import com.ali.ui.widgets.pulltorefreshext.widgets.State;

public class LabelEndAnimLoadingHolder extends BaseLoadingHolder {

	private final Interpolator LINEAR_INTERPOLATOR = new LinearInterpolator();
	private final long ANIMATION_DURATION = 10 * 1000;

	private Animation mAnimation;
	private View mProgressView = null;
	private View mHolder = null;
	private TextView mLabel = null;
	private boolean isRefreshing = false;
	private int mTop = 0;
	private int mRefreshTrigHeight = 0;
	private int mRefreshHeight = 0;
	public LabelEndAnimLoadingHolder(Context context, PullToRefreshViewBase basePullView) {
		super(context, basePullView);
		
		LayoutInflater.from(context).inflate(R.layout.p2r_ext_label_end_loading_layout, this);
		mRefreshHeight = (int) getContext().getResources().getDimensionPixelSize(R.dimen.p2r_ext_label_refresh_distance);
		mRefreshTrigHeight = (int) getContext().getResources().getDimensionPixelSize(R.dimen.p2r_ext_label_refresh_trig_distance);
		
		initViews();
	}


	private void initViews() {
		mHolder = findViewById(R.id.label_end_loading_holder);
		mLabel = (TextView) mHolder.findViewById(R.id.p2r_label_anim_label);
		mProgressView = mHolder.findViewById(R.id.p2r_label_anim_progress);
		setupAnimations();
	}

	@Override
	public int getLoadingLayoutHeight() {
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
		updateAnim(top);
	}
	
	@Override
	public void notifyLoadingStatusUpdated(State state) {
		super.notifyLoadingStatusUpdated(state);
		// Starts only when the state is refreshing, the view is visible and the icon is not
		// already spinning. Any other combination stops a running spin, so repeated notices of the
		// same state do nothing.
		if(state.isRefresing() && getVisibility() ==  View.VISIBLE){ 
			if(! isRefreshing){
				start();
			}
		}else {
			if(isRefreshing){
				stop();
			}
		}
	}

	private void updateAnim(int top){
		
		// The absolute value makes the math work for an offset of either sign.
		int absTop = Math.abs(top);
		mTop = absTop;
		
		float holderHeight = mHolder.getHeight();
		if(absTop > holderHeight){
			
			// Once the pull exceeds the holder height, the holder moves up by the excess: holder
			// 100 and top -150 give translationY -50.
			ViewCompat.setTranslationY(mHolder, holderHeight - absTop);


		}else {
			ViewCompat.setTranslationY(mHolder, 0);
		}
		updateProgressIcon(absTop);
	}
	
	private void updateProgressIcon(int top){
		float holderHeight = mHolder.getHeight();
		float x = top;
		
		View animView = mProgressView;
		
		
		
		float k = 2.5f * holderHeight;
		float kscale = 0.5f / holderHeight;
		// Scale grows linearly from 0.5 at no pull to 1.0 at one holder height and caps at 1.2:
		// with holder 100, a pull of 50 gives 0.75 and a pull of 200 gives 1.2.
		float scaleValue = Math.min(kscale * x + 0.5f, 1.2f);
		{
			ViewCompat.setScaleX(animView, scaleValue);
			ViewCompat.setScaleY(animView, scaleValue);
		}
		float deg = -1.5f;
		// Rotation follows the pull at -1.5 degrees per pixel, so 100 pixels turns the icon -150
		// degrees.
		ViewCompat.setRotation(animView, deg * x);
	}
	
	
	public void start() {
		// Reset restarts the animation clock before the animation is attached to this view.
		mAnimation.reset();
		isRefreshing = true;
		startAnimation(mAnimation);
	}

	public void stop() {
		clearAnimation();
		isRefreshing = false;
	}

	private void setupAnimations(){
		mAnimation = new Animation() {
			@Override
			public void applyTransformation(float interpolatedTime, Transformation t) {
				// Adds 5 degrees on every frame regardless of interpolatedTime, so spin speed
				// follows the frame rate and continues from the angle the pull left. The long
				// duration with infinite repeat only keeps frames coming.
				final float deg = ViewCompat.getRotation(mProgressView) + 5;
				ViewCompat.setRotation(mProgressView, deg);
			}
		};
		mAnimation.setRepeatCount(Animation.INFINITE);
		mAnimation.setRepeatMode(Animation.RESTART);
		mAnimation.setInterpolator(LINEAR_INTERPOLATOR);
		mAnimation.setDuration(ANIMATION_DURATION);
	}

}
