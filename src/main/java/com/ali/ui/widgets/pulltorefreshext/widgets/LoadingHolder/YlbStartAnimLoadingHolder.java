/*
 * Builds a pull-to-refresh header from an inflated layout and animates it from two inputs. Each
 * content-top change slides the holder so its bottom follows the pulled content, and sets the
 * progress icon's rotation from the pull distance. Each loading-state change starts or stops a
 * repeating animation that keeps spinning the progress icon. When the film picture is enabled, the
 * holder's slide is shifted by the picture's height and held in place over a middle band of pull
 * distances.
 */
package com.ali.ui.widgets.pulltorefreshext.widgets.LoadingHolder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;
import android.widget.ImageView;

import com.ali.ui.widgets.R;
import com.ali.ui.widgets.pulltorefreshext.PullToRefreshViewBase;
import com.ali.ui.widgets.pulltorefreshext.widgets.State;

/**
 * 有来宝启动动画loading holder
 */

@SuppressLint("ViewConstructor")
public class YlbStartAnimLoadingHolder extends BaseLoadingHolder{
    /**
     * Linear timing for the spin animation; applyTransformation ignores interpolatedTime, so it
     * only affects the timing of the repeating cycle.
     */
    private final Interpolator LINEAR_INTERPOLATOR = new LinearInterpolator();
    /**
     * Length in milliseconds of one cycle; with infinite repeat, this only sets how often the
     * cycle restarts.
     */
    private final long ANIMATION_DURATION = 10000L;

    /**
     * Created once in setupAnimations and reused by every start().
     */
    private Animation mAnimation;

    private boolean mbShowFilmPic = false;

    private ImageView mFilmPic = null;

    private ImageView mSlogan = null;

    private View mProgressView = null;

    private View mHolder = null;


    private boolean isRefreshing = false;
    private int mTop = 0;

    /**
     * Distance in pixels that the base class reports through getRefreshTrigHeight.
     */
    private int mRefreshTrigHeight = 0;

    private int mRefreshHeight = 0;

    /**
     * Upper bound, in pixels, of the pull band where the film-mode translation stays fixed.
     */
    private int mRefreshHeightWithFilm = 0;

    /**
     * The layout must be inflated into this view before initViews runs, because initViews looks up
     * child views by id.
     */
    public YlbStartAnimLoadingHolder(Context context, PullToRefreshViewBase basePullView){
        super(context, basePullView);
        //set up view first;
        LayoutInflater.from(context).inflate(R.layout.p2r_ext_ylb_start_loading_layout, this);

        mRefreshHeight = getContext().getResources().getDimensionPixelSize(R.dimen.p2r_ext_ylb_refresh_distance);
        mRefreshTrigHeight = getContext().getResources().getDimensionPixelSize(R.dimen.p2r_ext_ylb_refresh_trig_distance);
        mRefreshHeightWithFilm = getContext().getResources().getDimensionPixelSize(R.dimen.p2r_ext_ylb_refresh_distance_with_film);

        initViews();
    }

    private void initViews(){
        mHolder = findViewById(R.id.ylb_start_loading_holder);

        mFilmPic = (ImageView)mHolder.findViewById(R.id.imageview_film_pic);

        mSlogan = (ImageView)mHolder.findViewById(R.id.imageview_slogan);

        mProgressView = (View)mHolder.findViewById(R.id.imageview_progress_icon);

        // Hides the film picture by default, so updateAnim uses the non-film branch until
        // setEnableFilmPic(true) is called.
        setEnableFilmPic(false);

        setupAnimations();
    }

    /**
     * 是否启用胶卷显示模式
     * @param enable 是否显示胶卷
     */
    public void setEnableFilmPic(boolean enable){
        mbShowFilmPic = enable;
        if(mbShowFilmPic){
            mFilmPic.setVisibility(VISIBLE);
        }else{
            mFilmPic.setVisibility(GONE);
        }
    }

    public boolean isShowFilmPic(){
        return mbShowFilmPic;
    }

    public ImageView getSlogan(){
        return mSlogan;
    }

    public void setSlogan(Bitmap bmp){
        mSlogan.setImageBitmap(bmp);
    }

    public ImageView getFilmPic(){
        return mFilmPic;
    }

    public void setFilmPic(Bitmap bmp){
        mFilmPic.setImageBitmap(bmp);
    }

    public void setSlogan(int resId){
        mSlogan.setImageResource(resId);
    }

    public void setFilmPic(int resId){
        mFilmPic.setImageResource(resId);
    }


    @Override
    public int getLoadingLayoutHeight() {
        // Reports the full screen height in pixels as the header height, so the header can cover
        // any pull distance.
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
            // The isRefreshing flag stops repeated refreshing updates from restarting the spin.
            // Any other state, including refreshing while the holder is hidden, stops a running
            // spin.
            if(!isRefreshing){
                start();
            }
        }else{
            if(isRefreshing){
                stop();
            }
        }
    }

    private void updateAnim(int top){
        mTop = top;

        // Before the first layout, getHeight returns 0, so both heights read as 0 until layout.
        float holderHeight = mHolder.getHeight();
        float filmPicHeight = mFilmPic.getHeight();

        if(mbShowFilmPic) {
            // 动画效果调整
            if(top <= mRefreshHeight){
                // The film picture's height is added to this offset. Example: holder 600, film
                // 100, top 120 gives -380.
                ViewCompat.setTranslationY(mHolder, top - holderHeight + filmPicHeight);
            }else{

                if(top < mRefreshHeightWithFilm) {
                    // Holds the offset fixed while top is between mRefreshHeight and
                    // mRefreshHeightWithFilm. Example: refresh 150 gives 150 - 600 + 100 = -350.
                    ViewCompat.setTranslationY(mHolder, mRefreshHeight - holderHeight + filmPicHeight);
                }else{
                    ViewCompat.setTranslationY(mHolder, top - holderHeight);
                }
            }

        }else{
            // Aligns the holder's bottom edge with the content top. Example: holder 600, top 200
            // gives -400.
            ViewCompat.setTranslationY(mHolder, top - holderHeight);
        }



        updateSlogan(top);
        updateFilmPic(top);
        updateProgressIcon(top);
    }

    private void updateSlogan(int top){

    }

    private void updateFilmPic(int top){
        float contentTop = top;
        View animView = mFilmPic;


        if(top < 1.3f * mRefreshHeight){
            // Both slopes are zero, so below 1.3 × mRefreshHeight the film picture keeps scale 1
            // and translation 0.
            float kScale = (0.0f - 0.0f) / mRefreshHeight;
            float scaleValue = kScale*contentTop + 1.0f;
            ViewCompat.setScaleX(animView, scaleValue);
            ViewCompat.setScaleY(animView, scaleValue);

            float kTranslation = (-0.0f - 0.0f) / mRefreshHeight;
            float translationVaue = kTranslation*contentTop + 0.0f;
            ViewCompat.setTranslationY(animView, translationVaue);
        }
    }

    private void updateProgressIcon(int top){
        float contentTop = top;
        View animView = mProgressView;
        // Rotation is tied to the pull distance, −1.5 degrees per pixel; for example, top 100
        // gives −150 degrees. Each update overwrites any rotation the spin animation added.
        ViewCompat.setRotation(animView, -1.5f * contentTop);
    }


    public void start() {
        // Resetting first makes a restart begin a fresh cycle instead of resuming a finished or
        // cleared one.
        mAnimation.reset();
        isRefreshing = true;
        startAnimation(mAnimation);
    }

    /**
     * clearAnimation detaches the spin from this view, so the icon keeps whatever rotation it last
     * had.
     */
    public void stop(){
        clearAnimation();
        isRefreshing = false;
    }


    private void setupAnimations() {
        mAnimation = new Animation() {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                // Adds 7 degrees on each frame the animation applies, so the spin speed follows
                // the frame rate, not the duration.
                float rotation = ViewCompat.getRotation(mProgressView) + (7);
                ViewCompat.setRotation(mProgressView, rotation);
            }
        };
        mAnimation.setRepeatCount(Animation.INFINITE);
        mAnimation.setRepeatMode(Animation.RESTART);
        mAnimation.setInterpolator(LINEAR_INTERPOLATOR);
        mAnimation.setDuration(ANIMATION_DURATION);
    }



    /**
     * Rounds dp × screen density; for example, 10 dp at density 2.0 gives 20 px.
     */
    public int convertDpToPixel(int dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        return Math.round((float) dp * density);
    }

}
