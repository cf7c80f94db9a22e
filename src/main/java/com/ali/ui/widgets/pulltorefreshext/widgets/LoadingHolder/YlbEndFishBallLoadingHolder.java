/*
 * Shows a frame-by-frame fish-ball drawable as a pull-to-refresh loading holder. It plays the
 * drawable while the pull base reports a refreshing state and the holder is visible, and otherwise
 * rewinds it to its first frame. Black mode is switched on in the constructor; it sets the root
 * background color and hides the fish-ball backdrop. Offsets passed to notifyContentTopUpdated
 * only reach updateAnim, which records them.
 */
package com.ali.ui.widgets.pulltorefreshext.widgets.LoadingHolder;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.ali.ui.widgets.R;
import com.ali.ui.widgets.pulltorefreshext.PullToRefreshViewBase;
import com.ali.ui.widgets.pulltorefreshext.widgets.State;

public class YlbEndFishBallLoadingHolder extends BaseLoadingHolder
{

    private View vRoot;

    private View vFishballBg;

    private ImageView ivFishball;

    private AnimationDrawable animDrawable;

    private View mHolder = null;

    private boolean isRefreshing = false;

    private int mTop = 0;

    private int mRefreshTrigHeight = 0;

    private int mRefreshHeight = 0;

    /**
     * Changing this through setbBlackMode reapplies the colors at once, so the views must already
     * have been looked up.
     */
    private boolean bBlackMode = false;

    /**
     * @return the bBlackMode
     */
    public boolean isbBlackMode() {
        return bBlackMode;
    }

    /**
     * @param bBlackMode
     *            the bBlackMode to set
     */
    public void setbBlackMode(boolean bBlackMode) {
        this.bBlackMode = bBlackMode;
        updateViewByBlackMode();
    }

    public YlbEndFishBallLoadingHolder(Context context, PullToRefreshViewBase basePullView)
    {
        super(context, basePullView);
        LayoutInflater.from(context).inflate(R.layout.p2r_ext_ylb_end_fishball_loading_layout, this);

        mRefreshHeight = getContext().getResources().getDimensionPixelSize(R.dimen.p2r_ext_ylb_end_fish_ball_refresh_distance);
        mRefreshTrigHeight = getContext().getResources().getDimensionPixelSize(R.dimen.p2r_ext_ylb_end_fish_ball_refresh_trig_distance);

        initViews();
        // Runs after initViews because updateViewByBlackMode touches vRoot and vFishballBg.
        setbBlackMode(true);
    }

    private void updateViewByBlackMode() {
        if (isbBlackMode()) {
            vRoot.setBackgroundResource(R.color.p2r_ext_loading_fishball_bg_black);
            vFishballBg.setVisibility(View.GONE);
        }
        else {
            vFishballBg.setVisibility(View.VISIBLE);
            vRoot.setBackgroundResource(R.color.p2r_ext_loading_fishball_bg_white);
        }
    }

    private void initViews()
    {
        vRoot = findViewById(R.id.ylb_end);
        this.mHolder = findViewById(R.id.iv_end_fishball_holder);
        vFishballBg = mHolder.findViewById(R.id.iv_end_fishball_bg);
        ivFishball = (ImageView) mHolder.findViewById(R.id.iv_end_fishball);
        // The ImageView's drawable must be an AnimationDrawable, or this cast throws
        // ClassCastException.
        animDrawable = (AnimationDrawable) ivFishball.getDrawable();
    }

    @Override
    public int getLoadingLayoutHeight()
    {
        // Reports the full display height in pixels rather than the layout's size.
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

        // Visibility is part of the refreshing test, so a running animation also stops when the
        // holder is not visible, even in the middle of a refresh.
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
        // Stores the raw signed offset. The measured height is read, but nothing is changed based
        // on it.
        this.mTop = pos;

        float contentHeight = mHolder.getHeight();
    }

    private void updateFishball(int t)
    {
        float x = t;
        View curView = ivFishball;
        // Within the refresh distance the view is pushed down by 125 times the cube of the
        // remaining fraction. With distance 200, t 100 gives fraction 0.5 and 15.625 px, t 0 gives
        // 125 px, and t equal to the distance gives 0.
        if (t <= mRefreshHeight) {
            float moveY = Math.abs((x - mRefreshHeight) / mRefreshHeight);
            moveY = (5 * moveY) * (5 * moveY) * (5 * moveY);
            ViewCompat.setTranslationY(curView, moveY);
        }
        else {
            ViewCompat.setTranslationY(curView, 0);
        }
    }

    public void start()
    {
        // Checking isRunning keeps a repeated start from restarting the frame sequence.
        if (animDrawable != null && !animDrawable.isRunning()) {
            animDrawable.start();
        }
        isRefreshing = true;
    }

    public void stop()
    {
        if (animDrawable != null && animDrawable.isRunning()) {
            animDrawable.stop();
        }
        if (animDrawable != null) {
        	// Rewinds to the first frame, so the idle look and the next start both begin from
        	// frame 0.
        	animDrawable.selectDrawable(0);
        }
        isRefreshing = false;
    }

}
