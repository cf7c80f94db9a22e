/*
 * Drives a full-screen pull-to-refresh header made of three children: a background, an ad image
 * and a progress icon. Each content-top update first positions the holder, then sets scale,
 * translation, alpha and rotation on the ad and icon as linear functions of top / holder height.
 * Loading-state updates start or stop a repeating animation that keeps adding rotation to the
 * icon, guarded by the isRefreshing flag.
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

import com.ali.ui.widgets.R;
import com.ali.ui.widgets.pulltorefreshext.PullToRefreshViewBase;
import com.ali.ui.widgets.pulltorefreshext.widgets.State;

/**
 * 有来宝启动&下拉刷新动画loading holder
 */

@Deprecated
public class YlbStartAnimLoadingHolderOld extends BaseLoadingHolder{
    private final Interpolator LINEAR_INTERPOLATOR = new LinearInterpolator();
    private final long ANIMATION_DURATION = 10000L;

    private View mBgView = null;
    private View mAdView = null;
    private View mProgressView = null;

    private View mHolder = null;

    private Animation mAnimation;

    private boolean isRefreshing = false;
    private int mTop = 0;

    /**
     * Trigger distance read from resources in the constructor and returned by
     * getRefreshTrigHeight.
     */
    private int mRefreshTrigHeight = 0;

    private int mRefreshHeight = 0;

    public YlbStartAnimLoadingHolderOld(Context context, PullToRefreshViewBase basePullView){
        super(context, basePullView);
        //set up view first;
        LayoutInflater.from(context).inflate(R.layout.p2r_ext_ylb_start_loading_layout_old, this);

        mRefreshHeight = getContext().getResources().getDimensionPixelSize(R.dimen.p2r_ext_ylb_refresh_distance_old_delete);
        mRefreshTrigHeight = getContext().getResources().getDimensionPixelSize(R.dimen.p2r_ext_ylb_refresh_trig_distance_old_delete);

        initViews();
    }

    /**
     * Must run after inflation, because it finds the three animated children inside the holder.
     */
    private void initViews(){
        mHolder = findViewById(R.id.ylb_start_loading_holder);

        mBgView = (View)mHolder.findViewById(R.id.ylb_start_anim_bg);

        mAdView = (View)mHolder.findViewById(R.id.ylb_start_anim_ad);

        mProgressView = (View)mHolder.findViewById(R.id.ylb_start_anim_progress);

        setupAnimations();
    }


    @Override
    public int getLoadingLayoutHeight() {
        // The header's reported height is the screen height in pixels, not a resource size.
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

        // 只在需要loading状态改变的时候才需要处理
        if(state.isRefresing() && this.getVisibility() == VISIBLE){
            // The isRefreshing flag prevents a second start while already spinning; leaving the
            // refreshing state or becoming hidden stops the spin.
            if(!isRefreshing){
                start();
            }
        }else{
            if(isRefreshing){
                stop();
            }
        }
    }

    /**
     * The holder moves only once top exceeds its own height, and then its bottom sits at top. At
     * or below that height the translation is 0. Example: holder 800, top 1000 gives 200.
     */
    private void updateAnim(int top){
        mTop = top;

        float holderHeight = mHolder.getHeight();


        // 动画效果调整
        if(top > holderHeight){
            ViewCompat.setTranslationY(mHolder, top - holderHeight);
        }else {
            ViewCompat.setTranslationY(mHolder, 0);
        }
        updateAd(top);
        updateBg(top);
        updateProgressIcon(top);
    }

    private void updateAd(int top){
        float holderHeight = mHolder.getHeight();
        float contentTop = top;
        View animView = mAdView;

        // The ad starts half a holder height above its place. With holder 800, that is -400 at top
        // 0.
        float initTranslation = -0.5f * holderHeight;
        // At or beyond 1.3 × holder height, nothing is updated, so the ad keeps the values from
        // the last smaller top.
        if(top < 1.3f * holderHeight){
            float kScale = (0.1f - 0.9f) / holderHeight;
            // Scale falls linearly from 1.8 at top 0 to 1.0 at top equal to the holder height.
            // Example: holder 800, top 400 gives 1.4.
            float scaleValue = kScale*contentTop + 1.8f;
            ViewCompat.setScaleX(animView, scaleValue);
            ViewCompat.setScaleY(animView, scaleValue);

            float kTranslation = (-initTranslation - 0.0f) / holderHeight;
            // Translation rises with a slope of 0.5, reaching 0 at top equal to the holder height.
            // Example: holder 800, top 400 gives -200.
            float translationVaue = kTranslation*contentTop + initTranslation;
            ViewCompat.setTranslationY(animView, translationVaue);

            float kAlpha = 0.9f / (0.9f * holderHeight);
            // kAlpha simplifies to 1 / holder height, so alpha is top / H + 0.1, clamped to [0,
            // 1]. Example: holder 800, top 400 gives 0.6; alpha reaches 1 at top 0.9H.
            float alphaVaue = Math.max(Math.min(kAlpha*contentTop + 0.1f, 1.0f), 0.0f);
            ViewCompat.setAlpha(animView, alphaVaue);
        }
    }

    private void updateBg(int top){
        float holderHeight = mHolder.getHeight();
        float contentTop = top;
        View animView = mBgView;

        if(top < 1.3f * holderHeight){
            // Both slopes are zero, so the background stays at scale 1 and translation 0 while top
            // is below 1.3 × holder height.
            float kScale = (0.0f - 0.0f) / holderHeight;
            float scaleValue = kScale*contentTop + 1.0f;
            ViewCompat.setScaleX(animView, scaleValue);
            ViewCompat.setScaleY(animView, scaleValue);

            float kTranslation = (-0.0f - 0.0f) / holderHeight;
            float translationVaue = kTranslation*contentTop + 0.0f;
            ViewCompat.setTranslationY(animView, translationVaue);
        }
    }

    private void updateProgressIcon(int top){
        float holderHeight = mHolder.getHeight();
        float contentTop = top;
        View animView = mProgressView;

        float initTranslation = -0.5f * holderHeight;

        float kScale =  (0.5f) / holderHeight;
        // Scale is 0.5 at top 0 and grows to a cap of 1.1, reached at top 1.2H. Example: holder
        // 800, top 400 gives 0.75.
        float scaleValue = Math.min(kScale*contentTop + 0.5f, 1.1f);
        ViewCompat.setScaleX(animView, scaleValue);
        ViewCompat.setScaleY(animView, scaleValue);

        float kTranslation = (-initTranslation - 0.0f) / holderHeight;
        float translationVaue = kTranslation*contentTop + initTranslation;
        // Translation starts at -0.5H and is capped at +0.25H, which it reaches at top 1.5H.
        translationVaue = Math.min(translationVaue, 0.25f*holderHeight);
        ViewCompat.setTranslationY(animView, translationVaue);
        // Rotation follows the pull distance; for example, top 400 gives -600 degrees. This
        // overwrites the rotation built up by the spin.
        ViewCompat.setRotation(animView, -1.5f * contentTop);
    }



    public void start() {
        // Reset so each start plays from the beginning of a cycle.
        mAnimation.reset();
        isRefreshing = true;
        startAnimation(mAnimation);
    }

    public void stop(){
        clearAnimation();
        isRefreshing = false;
    }


    private void setupAnimations() {
        mAnimation = new Animation() {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                // Adds 5 degrees each frame; interpolatedTime is ignored, so the speed depends on
                // the frame rate.
                float rotation = ViewCompat.getRotation(mProgressView) + (5);
                ViewCompat.setRotation(mProgressView, rotation);
            }
        };
        // Repeats without end until stop() clears the animation from this view.
        mAnimation.setRepeatCount(Animation.INFINITE);
        mAnimation.setRepeatMode(Animation.RESTART);
        mAnimation.setInterpolator(LINEAR_INTERPOLATOR);
        mAnimation.setDuration(ANIMATION_DURATION);
    }



    /**
     * Rounds dp × screen density; for example, 24 dp at density 1.5 gives 36 px.
     */
    public int convertDpToPixel(int dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        return Math.round((float) dp * density);
    }

}
