/*
 * Slides a film-style loading holder down with the pull and rotates its film icon by the pull
 * distance, while a label shows reset, release-to-refresh or updating text.
 * notifyContentTopUpdated updates the label before moving the holder. notifyLoadingStatusUpdated
 * sets the label from the state and starts or stops a repeating Animation that adds to the icon's
 * rotation. The isRefreshing flag, set by start and stop, lets the label keep the updating text
 * while dragging continues.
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

public class YlbFilmStartAnimLoadingHolder extends BaseLoadingHolder
{

    private final Interpolator LINEAR_INTERPOLATOR = new LinearInterpolator();

    /**
     * Ten seconds per cycle, repeated forever; the rotation step per frame does not depend on it.
     */
    private final long ANIMATION_DURATION = 10 * 1000L;
    
    private TextView mTvLoading = null;

    private View mFilmIcon = null;

    private View mHolder = null;

    private Animation mAnimation;

    private boolean isRefreshing = false;

    private int mTop = 0;

    /**
     * Read once from dimension resources. The trigger height also decides when the label switches
     * to release-to-refresh.
     */
    private int mRefreshTrigHeight = 0;

    private int mRefreshHeight = 0;

    public YlbFilmStartAnimLoadingHolder(Context context, PullToRefreshViewBase basePullView)
    {
        super(context, basePullView);
        LayoutInflater.from(context).inflate(R.layout.p2r_ext_ylb_film_start_loading_layout, this);

        mRefreshHeight = getContext().getResources().getDimensionPixelSize(R.dimen.p2r_ext_ylb_film_refresh_distance);
        mRefreshTrigHeight = getContext().getResources().getDimensionPixelSize(R.dimen.p2r_ext_ylb_film_refresh_trig_distance);

        initViews();
    }

    private void initViews()
    {
        this.mHolder = findViewById(R.id.ylb_start_loading_holder);
        mTvLoading = (TextView) mHolder.findViewById(R.id.tv_loading);
        mFilmIcon = mHolder.findViewById(R.id.film_start_anim_progress);

        setupAnimations();
    }

    @Override
    public int getLoadingLayoutHeight()
    {
        // Full display height in pixels, not the inflated layout's height.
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
        updateLoadingLabel(topPos);
        updateAnim(topPos);
    }

    private void updateLoadingLabel(int topPos) {
    	if (mTvLoading != null) {
    		// Refreshing takes priority over position. Otherwise an offset at or past the trigger
    		// height shows the release text, and anything shorter shows the reset text; for
    		// example, trigger 150 and offset 150 give release.
    		if(isRefreshing)
    		{
    			mTvLoading.setText(R.string.p2r_ext_ylb_film_updating);
    		}
    		else if(topPos >= getRefreshTrigHeight())
    		{
    			mTvLoading.setText(R.string.p2r_ext_ylb_film_release_to_refresh);
    		}
    		else {
    			mTvLoading.setText(R.string.p2r_ext_ylb_film_reset);
    		}
    	}
	}

	@Override
    public void notifyLoadingStatusUpdated(State state)
    {
        super.notifyLoadingStatusUpdated(state);
        
        // The label is also chosen from the state, so it follows a state change even when the
        // offset has not moved.
        switch (state) {
		case REFRESH_FROM_END:
		case REFRESH_FROM_START:
			if (mTvLoading != null) {
				mTvLoading.setText(R.string.p2r_ext_ylb_film_updating);
			}
			break;
		case RESET:
			mTvLoading.setText(R.string.p2r_ext_ylb_film_reset);
		break;
		default:
			break;
		}

        // A refresh that starts while the holder is hidden does not spin, and losing visibility
        // during a refresh stops the spin on the next status update.
        if (state.isRefresing() && getVisibility() == View.VISIBLE) {
            if (!isRefreshing) {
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
        this.mTop = pos;
        float contentHeight = mHolder.getHeight();
        // The holder is shifted up by its own height and down by the offset, so height 500 and
        // offset 300 give translationY -200.
        ViewCompat.setTranslationY(mHolder, pos - contentHeight);
        updateProgressIcon(pos);
    }


    private void updateProgressIcon(int t)
    {
        float x = t;
        View proIcon = mFilmIcon;
        // -1.5 degrees per pulled pixel, so an offset of 60 sets -90 degrees, replacing any spin
        // added by the animation.
        float k3 = -1.5f;

        // rotate
        ViewCompat.setRotation(proIcon, k3 * x);
    }

    public void start()
    {
        // Rewinds the animation so each start begins a fresh cycle.
        mAnimation.reset();
        this.isRefreshing = true;
        startAnimation(mAnimation);
    }

    public void stop()
    {
        // Stops the spin but leaves the icon at the rotation it reached.
        clearAnimation();
        this.isRefreshing = false;
    }

    private void setupAnimations()
    {
        mAnimation = new Animation() {

            @Override
            public void applyTransformation(float interpolatedTime, Transformation t)
            {
                // Adds 5 degrees per frame whatever interpolatedTime is, so speed follows the
                // frame rate.
                float moveStamp = ViewCompat.getRotation(mFilmIcon) + 5.0f;
                ViewCompat.setRotation(mFilmIcon, moveStamp);
            }
        };
        mAnimation.setRepeatCount(Animation.INFINITE);
        mAnimation.setRepeatMode(Animation.RESTART);
        mAnimation.setInterpolator(LINEAR_INTERPOLATOR);
        mAnimation.setDuration(ANIMATION_DURATION);
    }

}
