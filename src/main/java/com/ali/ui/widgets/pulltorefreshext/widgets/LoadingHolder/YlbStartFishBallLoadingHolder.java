/*
 * Shows a pull-to-refresh header with a frame-by-frame fish-ball drawable and an optional film
 * picture. Content-top updates slide the holder so it follows the pulled content, and make the
 * fish ball bob toward its resting spot as top nears the refresh height. Loading-state updates
 * start or stop the drawable's frames, and stopping rewinds the drawable to its first frame. A
 * black/white mode picks the root background color and whether the fish-ball backdrop shows; the
 * default is black.
 */
package com.ali.ui.widgets.pulltorefreshext.widgets.LoadingHolder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.ali.ui.widgets.R;
import com.ali.ui.widgets.pulltorefreshext.PullToRefreshViewBase;
import com.ali.ui.widgets.pulltorefreshext.widgets.State;

/**
 * 有来宝启动动画loading holder
 */

@SuppressLint("ViewConstructor")
public class YlbStartFishBallLoadingHolder extends BaseLoadingHolder {


    private boolean mbShowFilmPic = false;

    private ImageView ivFilmPic = null;

    private ImageView ivFishball = null;

    private View mHolder = null;

    /**
     * Taken from the fish-ball ImageView, whose layout drawable must be an AnimationDrawable, or
     * the cast in initViews throws.
     */
    private AnimationDrawable animDrawable;

    private boolean isRefreshing = false;
    private int mTop = 0;

    private int mRefreshTrigHeight = 0;

    private int mRefreshHeight = 0;

    private int mRefreshHeightWithFilm = 0;
    /**
     * Holds the inflated root first, then the inner view found by id, which is the view recolored
     * by black mode.
     */
    private View vRoot;
    private boolean bBlackMode = false;
    private View vFishballBg;

    public YlbStartFishBallLoadingHolder(Context context, PullToRefreshViewBase basePullView) {
        super(context, basePullView);
        //set up view first;
        vRoot = LayoutInflater.from(context).inflate(R.layout.p2r_ext_ylb_start_fishball_loading_layout, this);

        mRefreshHeight = getContext().getResources().getDimensionPixelSize(R.dimen.p2r_ext_ylb_refresh_start_fishball_distance);
        mRefreshTrigHeight = getContext().getResources().getDimensionPixelSize(R.dimen.p2r_ext_ylb_refresh_start_fishball_trig_distance);
        // Upper end of the pull band where, with the film picture shown, the holder's offset stays
        // fixed.
        mRefreshHeightWithFilm = getContext().getResources().getDimensionPixelSize(R.dimen.p2r_ext_ylb_refresh_start_fishball_distance_with_film);

        initViews();
    }

    private void initViews() {
        vRoot = findViewById(R.id.ylb_star_fishball);
        mHolder = findViewById(R.id.ylb_start_loading_holder);

        ivFilmPic = (ImageView) mHolder.findViewById(R.id.imageview_film_pic);

        ivFishball = (ImageView) mHolder.findViewById(R.id.iv_fishball);
        animDrawable = (AnimationDrawable) ivFishball.getDrawable();

        vFishballBg = (View) mHolder.findViewById(R.id.iv_fishball_bg);
        setEnableFilmPic(false);
        // Black mode is applied immediately, so the root color and backdrop visibility are set
        // before the first layout.
        setbBlackMode(true);
    }

    private void updateViewByBlackMode() {
        if (isbBlackMode()) {
            // Black mode hides the fish-ball backdrop; white mode shows it, so the two colors
            // never show the backdrop in the same way.
            vRoot.setBackgroundResource(R.color.p2r_ext_loading_fishball_bg_black);
            vFishballBg.setVisibility(GONE);
        } else {
            vFishballBg.setVisibility(VISIBLE);
            vRoot.setBackgroundResource(R.color.p2r_ext_loading_fishball_bg_white);
        }
    }

    public boolean isbBlackMode() {
        return bBlackMode;
    }

    public void setbBlackMode(boolean bBlackMode) {
        this.bBlackMode = bBlackMode;
        updateViewByBlackMode();
    }

    /**
     * 是否启用胶卷显示模式
     *
     * @param enable 是否现实胶卷
     */
    public void setEnableFilmPic(boolean enable) {
        mbShowFilmPic = enable;
        if (mbShowFilmPic) {
            ivFilmPic.setVisibility(VISIBLE);
        } else {
            ivFilmPic.setVisibility(GONE);
        }
    }

    public boolean isShowFilmPic() {
        return mbShowFilmPic;
    }


    public ImageView getFilmPic() {
        return ivFilmPic;
    }

    public void setFilmPic(Bitmap bmp) {
        ivFilmPic.setImageBitmap(bmp);
    }


    public void setFilmPic(int resId) {
        ivFilmPic.setImageResource(resId);
    }


    @Override
    public int getLoadingLayoutHeight() {
        // Reports the screen height in pixels as the header height.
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
        if (state.isRefresing() && this.getVisibility() == VISIBLE) {
            // The isRefreshing flag keeps repeated refreshing updates from calling start again;
            // leaving the refreshing state or becoming hidden calls stop.
            if (!isRefreshing) {
                start();
            }
        } else {
            if (isRefreshing) {
                stop();
            }
        }
    }

    private void updateAnim(int top) {
        mTop = top;

        float holderHeight = mHolder.getHeight();
        float filmPicHeight = ivFilmPic.getHeight();

        if (mbShowFilmPic) {
            // 动画效果调整
            if (top <= mRefreshHeight) {
                // Film mode adds the picture's height. Example: holder 600, film 100, top 120
                // gives -380.
                ViewCompat.setTranslationY(mHolder, top - holderHeight + filmPicHeight);
            } else {

                if (top < mRefreshHeightWithFilm) {
                    // Between mRefreshHeight and mRefreshHeightWithFilm, the offset is frozen at
                    // its value at mRefreshHeight.
                    ViewCompat.setTranslationY(mHolder, mRefreshHeight - holderHeight + filmPicHeight);
                } else {
                    ViewCompat.setTranslationY(mHolder, top - holderHeight);
                }
            }

        } else {
            // Places the holder's bottom at the content top. Example: holder 600, top 200 gives
            // -400.
            ViewCompat.setTranslationY(mHolder, top - holderHeight);
        }


        updateFishball(top);
        updateFilmPic(top);
    }

    private void updateFishball(int top) {
        float contentTop = top;
        View animView = ivFishball;


        if (contentTop <= mRefreshHeight) {
            // k grows from 0 at top = mRefreshHeight to 5 at top 0, so the lift is -k³, from -125
            // px down to 0. Example: top at half the refresh height gives k 2.5 and -15.625 px.
            float k = Math.abs((contentTop - mRefreshHeight) / mRefreshHeight) * 5;
            float translationVaue = -k * k * k;
            ViewCompat.setTranslationY(animView, translationVaue);

        } else {
            // Past the refresh height, the fish ball rests at its layout position.
            ViewCompat.setTranslationY(animView, 0);
        }
    }

    private void updateFilmPic(int top) {
        float contentTop = top;
        View animView = ivFilmPic;


        if (top < 1.3f * mRefreshHeight) {
            // Both slopes are zero, so the film picture stays at scale 1 and translation 0 while
            // top is below 1.3 × mRefreshHeight.
            float kScale = (0.0f - 0.0f) / mRefreshHeight;
            float scaleValue = kScale * contentTop + 1.0f;
            ViewCompat.setScaleX(animView, scaleValue);
            ViewCompat.setScaleY(animView, scaleValue);

            float kTranslation = (-0.0f - 0.0f) / mRefreshHeight;
            float translationVaue = kTranslation * contentTop + 0.0f;
            ViewCompat.setTranslationY(animView, translationVaue);
        }
    }


    public void start() {
        // Starts the frame animation only when it is not already running.
        if (animDrawable != null && !animDrawable.isRunning()) {
            animDrawable.start();
        }
        isRefreshing = true;
    }

    public void stop() {
        if (animDrawable != null && animDrawable.isRunning()) {
            animDrawable.stop();
        }
        if (animDrawable != null) {
            // Rewinds to the first frame, so the next start always begins from the same image.
            animDrawable.selectDrawable(0);
        }
        isRefreshing = false;
    }


    /**
     * Rounds dp × screen density; for example, 8 dp at density 3.0 gives 24 px.
     */
    public int convertDpToPixel(int dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        return Math.round((float) dp * density);
    }

}
