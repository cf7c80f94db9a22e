/*
 * Vertical container that stacks a category view above a content list and slides the whole stack
 * by animating its own translationY. The category view is forced to one full screen below the
 * status bar. Screen size is read from ScreenUtils at construction and fixes both the measured
 * width and the hide distance. showCategoryView and hideCategoryView cancel the opposite animator
 * before starting their own. Both animators keep mbAnimating in step, so callers can ask whether a
 * switch is running. canShowCategory and canHideCategory compare the current translation with the
 * two resting positions.
 */
package com.ali.yulebao.biz.star.widgets;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;

import com.ali.yulebao.utils.ui.ScreenUtils;
import com.taobao.android.taotv.yulebao.R;

public class StarDetailVeticalHookerView extends LinearLayout {

    private int screenWidth;
    /**
     * Screen height minus status bar height, in pixels; used both as the category view's exact
     * height and as the hide distance.
     */
    private int screenHeigthNoTitlebar;

    private StarDetailPartCategoryView categoryView;
    private StarDetailPartContentListView contentListView;

    private ObjectAnimator showAnimator, hideAnimator;


    /**
     * True while either animator runs; written only from the animator listeners.
     */
    private boolean mbAnimating = false;

    public StarDetailVeticalHookerView(Context context) {
        super(context);
        init();
    }

    public StarDetailVeticalHookerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StarDetailVeticalHookerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public boolean canShowCategory() {
        // Exact float comparison: true only when the translation equals minus the category's
        // measured height, for example -1800 for an 1800 px category; a view caught mid-slide
        // gives false.
        return this.getTranslationY() == -categoryView.getMeasuredHeight();
    }

    public boolean canHideCategory() {
        // True only at rest with the category fully shown.
        return this.getTranslationY() == 0;
    }

    public void showCategoryView() {
        // Cancelling first stops the two animators from fighting over translationY; the cancel
        // callback clears mbAnimating before start sets it again.
        hideAnimator.cancel();
        showAnimator.start();
    }

    public void hideCategoryView() {
        showAnimator.cancel();
        hideAnimator.start();
    }

    public boolean isSwitchAnimating() {
        return mbAnimating;
    }

    private void initAnimators() {
        // Both switches last 600 ms.
        final int duration = 600;
        // Animates from the current translation to 0, so it can start partway through a cancelled
        // hide.
        showAnimator = ObjectAnimator.ofFloat(this, "translationY", 0f);
        showAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        showAnimator.setDuration(duration);
        // The target is fixed here in init. Since the category is measured to exactly this height,
        // the end value normally matches what canShowCategory checks.
        hideAnimator = ObjectAnimator.ofFloat(this, "translationY", -screenHeigthNoTitlebar);
        hideAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        hideAnimator.setDuration(duration);
        hideAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                mbAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mbAnimating = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                mbAnimating = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                mbAnimating = true;
            }
        });
        showAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                mbAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mbAnimating = false;

            }

            @Override
            public void onAnimationCancel(Animator animation) {
                mbAnimating = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                mbAnimating = true;
            }
        });
    }


    private void init() {
        // Static values from ScreenUtils; they must be filled in before this view is built, or
        // measurements and animation targets use whatever they hold.
        screenWidth = ScreenUtils.ScreenWidth;
        screenHeigthNoTitlebar = ScreenUtils.ScreenHeight;
        screenHeigthNoTitlebar = screenHeigthNoTitlebar - ScreenUtils.StatusBarHeight;
        initAnimators();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.categoryView = (StarDetailPartCategoryView) this.findViewById(R.id.ll_star_detail_cate_holder);
        this.contentListView = (StarDetailPartContentListView) this.findViewById(R.id.ll_star_detail_list_holder);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The parent's width spec is ignored: both children get the full screen width, and the
        // category gets exactly one screen height below the status bar.
        int fullWidthMeasureSpec = MeasureSpec.makeMeasureSpec(screenWidth, MeasureSpec.EXACTLY);
        int fullHeightMeasureSpec = MeasureSpec.makeMeasureSpec(screenHeigthNoTitlebar, MeasureSpec.EXACTLY);
        categoryView.measure(fullWidthMeasureSpec, fullHeightMeasureSpec);
        // The content list keeps the parent's height spec, so its height depends on what the
        // parent allows.
        contentListView.measure(fullWidthMeasureSpec, heightMeasureSpec);
        // Total height is the sum of both children, for example 1800 + 2400 = 4200 px, so the view
        // can be taller than the screen and is shifted with translationY.
        setMeasuredDimension(screenWidth, categoryView.getMeasuredHeight() + contentListView.getMeasuredHeight());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = 0;
        // Children are stacked from the top at x 0 using their measured heights, each as wide as
        // this view.
        categoryView.layout(0, top, r - l, top + categoryView.getMeasuredHeight());
        top += categoryView.getMeasuredHeight();
        contentListView.layout(0, top, r - l, top + contentListView.getMeasuredHeight());
    }

    public interface OnInterceptTouchListener {
        public boolean onInterceptTouchEvent(MotionEvent event);
    }
}
