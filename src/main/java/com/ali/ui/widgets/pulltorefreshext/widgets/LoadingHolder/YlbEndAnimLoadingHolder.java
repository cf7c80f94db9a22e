/*
 * Drives a pull-to-refresh loading holder that scales, moves and fades its background, ad and
 * progress views from the content's pull offset, and spins the progress view while refreshing. The
 * pull base calls notifyContentTopUpdated with each new top offset. updateAnim passes that offset
 * to three per-view updaters, and each maps it linearly against the holder's measured height.
 * notifyLoadingStatusUpdated starts and stops a repeating Animation whose frames add to the
 * progress view's rotation. Scroll-driven rotation and the spin therefore share that one rotation
 * value.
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

public class YlbEndAnimLoadingHolder extends BaseLoadingHolder
{

    private final Interpolator LINEAR_INTERPOLATOR = new LinearInterpolator();

    /**
     * Ten seconds per cycle. With infinite repeat this length only sets how often the animation
     * restarts, because each frame's rotation step ignores the elapsed time.
     */
    private final long ANIMATION_DURATION = 10 * 1000L;

    private View mBgView = null;

    private View mAdView = null;

    private View mProgressView = null;

    private View mHolder = null;

    private Animation mAnimation;

    /**
     * True between start and stop, so the spin is not restarted while it runs and is not stopped
     * twice.
     */
    private boolean isRefreshing = false;

    private int mTop = 0;

    /**
     * Both distances are read in pixels from dimension resources in the constructor and returned
     * to the pull base unchanged.
     */
    private int mRefreshTrigHeight = 0;

    private int mRefreshHeight = 0;

    public YlbEndAnimLoadingHolder(Context context, PullToRefreshViewBase basePullView)
    {
        super(context, basePullView);
        // Inflating into this view must come before initViews, which finds the children by id.
        LayoutInflater.from(context).inflate(R.layout.p2r_ext_ylb_end_loading_layout, this);

        mRefreshHeight = getContext().getResources().getDimensionPixelSize(R.dimen.p2r_ext_ylb_refresh_distance);
        mRefreshTrigHeight = getContext().getResources().getDimensionPixelSize(R.dimen.p2r_ext_ylb_refresh_trig_distance);

        initViews();
    }

    private void initViews()
    {
        this.mHolder = findViewById(R.id.ylb_end_loading_holder);
        mBgView = mHolder.findViewById(R.id.ylb_end_anim_bg);
        mAdView = mHolder.findViewById(R.id.ylb_end_anim_ad);
        mProgressView = mHolder.findViewById(R.id.ylb_end_anim_progress);

        setupAnimations();
    }

    @Override
    public int getLoadingLayoutHeight()
    {
        // Reports the full display height in pixels, whatever size the inflated layout has.
        return getContext().getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    public int getRefreshTrigHeight()
    {
        return mRefreshTrigHeight;
    }

    @Override
    public int getRefreshHeight()
    {
        return mRefreshHeight;
    }

    @Override
    public void notifyContentTopUpdated(int topPos)
    {
        super.notifyContentTopUpdated(topPos);
        updateAnim(topPos);
    }

    @Override
    public void notifyLoadingStatusUpdated(State state)
    {
        super.notifyLoadingStatusUpdated(state);

        // A refreshing state starts the spin only if it is not already running and this holder is
        // visible. Any other state stops a running spin, whether the holder is visible or not.
        if (state.isRefresing()) {
            if (!isRefreshing & getVisibility() == View.VISIBLE) {
                start();
            }
        }
        else {
            if (isRefreshing) {
                stop();
            }
        }
    }

    private void updateAnim(int pos)
    {
        // The sign is dropped, so offsets in either direction drive the same effects.
        int top = Math.abs(pos);
        this.mTop = top;

        float contentHeight = mHolder.getHeight();
        // Once the pull passes the holder's height, the holder shifts up by the excess. Height
        // 1000 and top 1200 give translationY -200; below the height it stays at 0.
        if (top > contentHeight) {
            float moveHeight = contentHeight - top;
            ViewCompat.setTranslationY(mHolder, moveHeight);
        }
        else {
            ViewCompat.setTranslationY(mHolder, 0);
        }

        updateAd(top);
        updateBg(top);
        updateProgressIcon(top);
    }

    private void updateAd(int t)
    {
        float contentHeight = mHolder.getHeight();
        float x = t;
        View ad = mAdView;
        // At 1.3 holder heights or more the ad is no longer updated and keeps the last values set.
        float NO_RESET_STAMP = contentHeight * 1.3f;
        // 1. y = -(0.8/h)x+1.8
        // 2. y = ((-h/2)/h)x+h/2
        // 3. y = (0.9/0.9h)x+0.1
        if (t < NO_RESET_STAMP) {
            // scale
            float k1 = (1.0f - 1.8f) / contentHeight;
            // Scale falls linearly from 1.8 at top 0 to 1.0 at one holder height. With height
            // 1000, top 500 gives 1.4.
            float ret = k1 * x + 1.8f;
            ViewCompat.setScaleX(ad, ret);
            ViewCompat.setScaleY(ad, ret);

            // translate y
            float k2 = (-contentHeight / 2) / contentHeight;
            // The slope is -1, so translationY is half the height minus top: 500 at top 0, 0 at
            // top 500, and negative beyond that.
            float y = k2 * x + contentHeight / 2;
            ViewCompat.setTranslationY(ad, y);

            // alpha
            float k3 = 0.9f / (0.9f * contentHeight);
            // k3 reduces to 1/height, so alpha is top/height + 0.1, clamped to 0..1. It reaches
            // full opacity at 0.9 of the height.
            float t3 = k3 * x + 0.1f;
            float a = Math.max(Math.min(t3, 1.f), 0.f);
            ViewCompat.setAlpha(ad, a);
        }
    }

    private void updateBg(int t)
    {
        float contentHeight = mHolder.getHeight();
        float x = t;
        View bg = mBgView;
        float NO_RESET_STAMP = contentHeight * 1.3f;
        // y = -0x+1
        if (t < NO_RESET_STAMP) {
            // Both slopes are zero, so for any top below 1.3 heights the background is held at
            // scale 1 and translation 0.
            float k1 = -0.f / contentHeight;
            float ret = k1 * x + 1.f;
            ViewCompat.setScaleX(bg, ret);
            ViewCompat.setScaleY(bg, ret);

            float k2 = -0.f / contentHeight;
            float y = k2 * x + 0.f;
            ViewCompat.setTranslationY(bg, y);
        }
    }

    private void updateProgressIcon(int t)
    {
        float contentHeight = mHolder.getHeight();
        float x = t;
        View proIcon = mProgressView;
        // The progress view starts 2.5 holder heights below its resting place and rises as the
        // pull grows.
        float CANCEL_START_STAMP = contentHeight * 2.5f;

        // 1. y = (0.5/h)x+0.5
        // 2. y = -(2.5h/h)x+2.5h
        // 3. y = -1.5x  这个没有h
        // 1. scale
        float k1 = 0.5f / contentHeight;
        // Scale grows from 0.5 at top 0 and is capped at 1.1, which it reaches at 1.2 heights.
        float ret = Math.min(k1 * x + 0.5f, 1.1f);
        ViewCompat.setScaleX(proIcon, ret);
        ViewCompat.setScaleY(proIcon, ret);

        // 2. translate y
        float k2 = CANCEL_START_STAMP / (contentHeight);
        // The slope reduces to 2.5, so translationY is 2.5 times (height - top), floored at 0.1
        // height. With height 1000, top 0 gives 2500 and any top from 960 on gives 100.
        float moveY = -k2 * x + CANCEL_START_STAMP;
        moveY = Math.max(moveY, 0.1f * contentHeight);
        ViewCompat.setTranslationY(proIcon, moveY);

        // 3. rotate
        float k3 = -1.5f;
        // Rotation follows the pull directly at -1.5 degrees per pixel, so a 100 px pull sets -150
        // degrees. This overwrites any spin added by the running animation.
        ViewCompat.setRotation(proIcon, k3 * x);
    }

    public void start()
    {
        // Rewinds the animation so a restart begins a fresh cycle.
        mAnimation.reset();
        this.isRefreshing = true;
        startAnimation(mAnimation);
    }

    public void stop()
    {
        // Removing the animation halts the spin but leaves the progress view at whatever rotation
        // it reached.
        clearAnimation();
        this.isRefreshing = false;
    }

    private void setupAnimations()
    {
        mAnimation = new Animation() {

            @Override
            public void applyTransformation(float interpolatedTime, Transformation t)
            {
                // Each frame adds 5 degrees to the current rotation regardless of
                // interpolatedTime, so spin speed follows the frame rate rather than the duration.
                float moveStamp = ViewCompat.getRotation(mProgressView) + 5.0f;
                ViewCompat.setRotation(mProgressView, moveStamp);
            }
        };
        mAnimation.setRepeatCount(Animation.INFINITE);
        mAnimation.setRepeatMode(Animation.RESTART);
        mAnimation.setInterpolator(LINEAR_INTERPOLATOR);
        mAnimation.setDuration(ANIMATION_DURATION);
    }

    public int convertDpToPixel(int dp)
    {
        // Multiplies by the display density and rounds, so 10 dp at density 2.0 gives 20 px.
        float density = getContext().getResources().getDisplayMetrics().density;
        //dp转px
        int px = Math.round(dp * density);
        return px;
    }

}
