/*
 * Loading view for the start of the list, like the end variant but using the signed offset. The
 * label-and-progress layout slides down once the pull passes its height, and the progress icon
 * scales and rotates with the pull. While the state is refreshing and the view is visible, an
 * endless animation spins the icon, guarded by the isRefreshing flag.
 */
package com.ali.ui.widgets.pulltorefreshext.widgets.LoadingHolder;

import android.annotation.SuppressLint;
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

@SuppressLint("ViewConstructor")
public class LabelStartAnimLoadingHolder extends BaseLoadingHolder {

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
	public LabelStartAnimLoadingHolder(Context context, PullToRefreshViewBase basePullView) {
		super(context, basePullView);
		
		LayoutInflater.from(context).inflate(R.layout.p2r_ext_label_start_loading_layout, this);
		mRefreshHeight = (int) getContext().getResources().getDimensionPixelSize(R.dimen.p2r_ext_label_refresh_distance);
		mRefreshTrigHeight = (int) getContext().getResources().getDimensionPixelSize(R.dimen.p2r_ext_label_refresh_trig_distance);
		
		initViews();
	}


	private void initViews() {
		mHolder = findViewById(R.id.label_start_loading_holder);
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
		// Spins only for a refreshing state on a visible view that is not already spinning.
		// Otherwise a running spin is stopped, so repeated notices of the same state change
		// nothing.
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
		
		// The offset keeps its sign: a negative top leaves the holder in place and shrinks the
		// icon below half size, e.g. holder 100 and top -50 give scale 0.25.
		mTop = top;
		
		float holderHeight = mHolder.getHeight();
		if(top > holderHeight){
			
			// Past the holder height the holder moves down by the excess: holder 100 and top 130
			// give translationY 30.
			ViewCompat.setTranslationY(mHolder, top - holderHeight);


		}else{
			ViewCompat.setTranslationY(mHolder, 0);
		}
		updateProgressIcon(top);
	}
	
	private void updateProgressIcon(int top){
		float holderHeight = mHolder.getHeight();
		float x = top;
		
		View animView = mProgressView;
		
		
		
		float k = -0.5f * holderHeight;
		float kscale = 0.5f / holderHeight;
		// Scale is 0.5 at zero pull and 1.0 at one holder height, and is capped at 1.2 from 1.4
		// heights on.
		float scaleValue = Math.min(kscale * x + 0.5f, 1.2f);
		{
			ViewCompat.setScaleX(animView, scaleValue);
			ViewCompat.setScaleY(animView, scaleValue);
		}
		float deg = -1.5f;
		// The icon turns -1.5 degrees per pixel of pull: top 60 rotates it -90 degrees.
		ViewCompat.setRotation(animView, deg * x);
	}
	
	
	public void start() {
		mAnimation.reset();
		isRefreshing = true;
		startAnimation(mAnimation);
	}

	public void stop() {
		// Clearing the animation ends the spin but leaves the icon at its last angle until the
		// next offset update sets it again.
		clearAnimation();
		isRefreshing = false;
	}

	private void setupAnimations(){
		mAnimation = new Animation() {
			@Override
			public void applyTransformation(float interpolatedTime, Transformation t) {
				// Each frame adds 5 degrees to the current angle and ignores interpolatedTime, so
				// the spin rate depends on frame rate. The infinite repeat keeps frames coming.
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
