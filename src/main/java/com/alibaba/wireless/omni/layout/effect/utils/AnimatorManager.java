/*
 * Moves a view, or a bitmap copy of it, into a full-window FrameLayout overlay on the activity's
 * decor view, and drives translation animations. The overlay is found by a plain tag, or created
 * and added on first use. Each moved or copied view is found again through a per-view tag, and its
 * screen coordinates become its margins in the overlay. All animation goes through
 * executorAnimator, which runs one ValueAnimator per call and reports each frame and the end
 * through a private listener and an optional AnimationAdapter. The straight-line path first reads
 * both views' screen positions, which may wait for a pre-draw pass. xAnim and yAnim keep the
 * pre-animation translation in view tags so it can be restored at the end.
 */
package com.alibaba.wireless.omni.layout.effect.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

import com.ali.ui.widgets.R;
import com.alibaba.wireless.omni.layout.anim.ALog;

@TargetApi(11)
public class AnimatorManager {
    /**
     * Protected, so instances come from getInstance or a subclass, which can override the
     * exeAnimationEnd and getCopyView hooks.
     */
    protected AnimatorManager() {
    }

    private static final String TAG = "AnimationManager";
    /**
     * Marks the overlay itself through the plain view tag, and is also the prefix of the per-view
     * tags stored under R.id.anim_layout_multi_id.
     */
    private static final String ANIMATOR_DRAG_TAG = "animator_drag_tag";

    /**
     * Receives a two-element array: screen coordinates from getLocation, measured width and height
     * from getSize, or an x/y offset from computeTargetLocation.
     */
    public interface LocationOnScreenListener {
        void setLocation(int[] xys);
    }

    public enum LinkageModel {
        TRANSLATION_X,
        TRANSLATION_Y,
        ALPHA
    }

    /**
     * Hook called by xAnim and yAnim after any fill-back restore; it does nothing here.
     */
    protected void exeAnimationEnd(View currentView) {

    }

    /**
     * Old cache is destroyed first so the snapshot shows current content. An immutable copy is
     * returned, so later cache destruction does not affect it. Returns null when the view yields
     * no cache.
     */
    protected static Bitmap getAnimLayoutDrawingCache(View dragView) {
        dragView.destroyDrawingCache();
        dragView.setDrawingCacheEnabled(true);
        dragView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_LOW);
        Bitmap bmp = dragView.getDrawingCache();
        return bmp != null ? bmp.copy(bmp.getConfig(), false) : null;
    }

    /**
     * Reparents the real view into the overlay under the tag "animator_drag_tag_" plus its
     * hashCode. A later call finds it there and only repositions it. Returns null if there is no
     * overlay or the view has no parent.
     */
    protected static View getNewAnimView(Activity activity, View currentView) {
        FrameLayout animView = getAnimationLayout(activity);
        if (animView != null) {
            View newCurrentView = null;
            String tag = ANIMATOR_DRAG_TAG + "_" + currentView.hashCode();
            int count = animView.getChildCount();
            for (int i = 0; i < count; i++) {
                View subView = animView.getChildAt(i);
                if (tag.equals(subView.getTag(R.id.anim_layout_multi_id))) {
                    newCurrentView = subView;
                    break;
                }
            }
            int[] location = new int[2];
            if (newCurrentView == null) {
                ViewParent parent = currentView.getParent();
                if (parent == null) {
                    return null;
                }
                // Read while the view is still in its original parent, so the margins reproduce
                // its place on screen.
                currentView.getLocationOnScreen(location);
                ViewGroup currGroup = (ViewGroup) currentView.getParent();
                // Cast assumes the parent is a ViewGroup.
                currGroup.removeView(currentView);
                animView.addView(currentView);
                currentView.setTag(R.id.anim_layout_multi_id, tag);
                newCurrentView = currentView;
            } else {
                currentView.getLocationOnScreen(location);
                // Screen location includes translation, so it is taken off to avoid applying it
                // twice. For example, a view with a left margin of 100 and a translationX of 40
                // reports 140; the margin is set back to 100, and the translation still shows it
                // at 140.
                location[0] -= (int) currentView.getTranslationX();
                location[1] -= (int) currentView.getTranslationY();
            }

            // Size comes from the measured dimensions, so the view must already have been measured
            // or it is laid out at zero size.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    currentView.getMeasuredWidth(), currentView.getMeasuredHeight());
            lp.leftMargin = location[0];
            lp.topMargin = location[1];
            newCurrentView.setLayoutParams(lp);
            return newCurrentView;
        }
        return null;
    }

    protected <T extends View> View copyAnimView(Activity activity, T currentView) {
        FrameLayout animView = getAnimationLayout(activity);
        if (animView != null) {
            View newCurrentView = null;
            String tag = ANIMATOR_DRAG_TAG + "_" + currentView.hashCode() + "_copy";
            int count = animView.getChildCount();
            for (int i = 0; i < count; i++) {
                View subView = animView.getChildAt(i);
                if (tag.equals(subView.getTag(R.id.anim_layout_multi_id))) {
                    newCurrentView = subView;
                    break;
                }
            }

            if (newCurrentView == null) {
                View view = getCopyView(activity, currentView);
                if (view == null) {
                    view = new View(activity);
                    view.setBackgroundDrawable(new BitmapDrawable(getAnimLayoutDrawingCache(currentView)));
                }
                animView.addView(view);
                view.setTag(R.id.anim_layout_multi_id, tag);
                newCurrentView = view;
            }

            int[] location = new int[2];
            currentView.getLocationOnScreen(location);

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    currentView.getMeasuredWidth(), currentView.getMeasuredHeight());
            lp.leftMargin = location[0];
            lp.topMargin = location[1];
            newCurrentView.setLayoutParams(lp);
            return newCurrentView;
        }
        return null;
    }

    /**
     * Hook for subclasses; null here, so copyAnimView falls back to the bitmap snapshot.
     */
    protected <T extends View> View getCopyView(Activity activity, T view) {
        return null;
    }

    protected static void removeCopyView(View copyView) {
        try {
            ViewGroup viewGroup = (ViewGroup) ((ViewGroup) copyView.getParent());
            viewGroup.removeView(copyView);
        } catch (Exception e) {
            ALog.e(TAG, "removeCopyView", e);
        }
    }

    /**
     * Reports measured width and height. When both are zero, nothing is reported now: the sizes
     * are sent once at the next pre-draw, the listener removes itself, and returning true lets
     * that frame draw. If only one dimension is zero, the sizes are reported at once.
     */
    protected static void getSize(final View view, final LocationOnScreenListener locationOnScreenListener) {
        if (view != null) {
            if (view.getMeasuredHeight() == 0 && view.getMeasuredWidth() == 0) {
                //在onCreate中如果需要获取view的getWidth()等值是0
                view.getViewTreeObserver().addOnPreDrawListener(
                        new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                if (null != locationOnScreenListener) locationOnScreenListener.setLocation(new int[]{view.getMeasuredWidth(), view.getMeasuredHeight()});
                                view.getViewTreeObserver().removeOnPreDrawListener(this);
                                return true;
                            }
                        });
            } else {
                if (null != locationOnScreenListener) locationOnScreenListener.setLocation(new int[]{view.getMeasuredWidth(), view.getMeasuredHeight()});
            }

        }
    }

    /**
     * Looks only at direct children of the decor view. A new overlay is match-parent and is added
     * last, so it draws above the existing content. Returns null if the decor view is not a
     * ViewGroup.
     */
    protected static FrameLayout getAnimationLayout(Activity activity) {
        View v = activity.getWindow().getDecorView();
        FrameLayout animLayout = null;
        if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            int count = vg.getChildCount();
            for (int i = 0; i < count; i++) {
                View subV = vg.getChildAt(i);
                if (ANIMATOR_DRAG_TAG.equals(subV.getTag())) {
                    // Only FrameLayouts are ever given this tag by this method, so the cast holds
                    // for overlays it created.
                    animLayout = (FrameLayout) subV;
                    break;
                }
            }
            if (animLayout == null) {
                animLayout = new FrameLayout(activity);
                ViewGroup.LayoutParams groupLP = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                animLayout.setLayoutParams(groupLP);
                animLayout.setTag(ANIMATOR_DRAG_TAG);
                vg.addView(animLayout);
            }
        }
        return animLayout;
    }

    private static AnimatorManager mAnimatorManager;

    /**
     * Created on the first call and then reused.
     */
    public static AnimatorManager getInstance() {
        if (mAnimatorManager == null) {
            mAnimatorManager = new AnimatorManager();
        }
        return mAnimatorManager;
    }

    /**
     * May start only after a pre-draw pass, and never starts if both views share a screen
     * position. X runs from 0 to dx, and y is k times x, with k from getStaightLineK(dx, dy). For
     * example, dx=200 and dy=100 give k=0.5, so at x=100 the view sits at y=50. The end callback
     * is empty, so the view stays at the final offset.
     */
    public static void straightLineAnim(final View currentView, final View targetView,
                                        final int duration, final boolean isFillBack,
                                        final AnimationAdapter animationAdapter) {
        anim(currentView, targetView, duration, isFillBack, animationAdapter
                , new OnAnimatorManagerListener() {
                    @Override
                    public void onAnimationUpdate(float translationX, float targetX, float targetY) {
                        CurveManager curveManager = CurveManager.getInstance();
                        float translationY = curveManager.straightLine(
                                translationX, curveManager.getStaightLineK(targetX, targetY), 0);
                        currentView.setTranslationX(translationX);
                        currentView.setTranslationY(translationY);
                    }

                    @Override
                    public void onAnimationEnd() {

                    }
                });
    }

    /**
     * A null view does nothing and no callback fires. The fill-back flag and current translation
     * go into tags before the animator starts. bringToFront makes the view draw above its
     * siblings.
     */
    public void yAnim(final View currentView, float startTranslationY, float endTranslationY, int duration,
                      final boolean isFillBack, final AnimationAdapter animationAdapter) {
        if (currentView != null) {
            currentView.setTag(R.id.view_is_fill_after, isFillBack);
            currentView.setTag(R.id.view_translation_y, currentView.getTranslationY());
            currentView.bringToFront();
            executorAnimator(startTranslationY, endTranslationY, duration, isFillBack, animationAdapter,
                    new OnAnimatorManagerListener() {
                        @Override
                        public void onAnimationUpdate(float translationY, float targetX, float targetY) {
                            currentView.setTranslationY(translationY);
                        }

                        @Override
                        public void onAnimationEnd() {
                            try {
                                Object isFillAfter = currentView.getTag(R.id.view_is_fill_after);
                                // Parses the tag's string form. Only "true" in any case counts,
                                // and a missing tag reads as "null", which is false.
                                if (Boolean.valueOf(String.valueOf(isFillAfter))) {
                                    Object translationY = currentView.getTag(R.id.view_translation_y);
                                    // If the stored translation fails to parse, the exception is
                                    // logged and exeAnimationEnd still runs.
                                    float y = Float.valueOf(String.valueOf(translationY));
                                    currentView.setTranslationY(y);
                                }
                            } catch (Exception e) {
                                ALog.e(TAG, "yAnim", e);
                            }
                            exeAnimationEnd(currentView);
                        }
                    });
        }
    }

    /**
     * Same flow as yAnim on the x axis, using its own translation tag.
     */
    public void xAnim(final View currentView, float startTranslationX, float endTranslationX, int duration,
                      final boolean isFillBack,final AnimationAdapter animationAdapter) {
        if (currentView != null) {
            currentView.setTag(R.id.view_is_fill_after, isFillBack);
            currentView.setTag(R.id.view_translation_x, currentView.getTranslationX());
            currentView.bringToFront();
            executorAnimator(startTranslationX, endTranslationX, duration, isFillBack, animationAdapter,
                    new OnAnimatorManagerListener() {
                        @Override
                        public void onAnimationUpdate(float translationX, float targetX, float targetY) {
                            currentView.setTranslationX(translationX);
                        }

                        @Override
                        public void onAnimationEnd() {
                            try {
                                Object isFillAfter = currentView.getTag(R.id.view_is_fill_after);
                                if (Boolean.valueOf(String.valueOf(isFillAfter))) {
                                    Object translationX = currentView.getTag(R.id.view_translation_x);
                                    float x = Float.valueOf(String.valueOf(translationX));
                                    currentView.setTranslationX(x);
                                }
                            } catch (Exception e) {
                                ALog.e(TAG, "XAnim", e);
                            }
                            exeAnimationEnd(currentView);
                        }
                    });
        }
    }

    /**
     * 需要对控件进行联动调整时，关联的控件随滑动数值移动，或者透明度降低
     *
     * @param linkageView    关联控件
     * @param upDateValue    滑动调整数值
     * @param startValue     滑动开始处
     * @param endValue       滑动最远处
     * @param linkageModel   联动模式 TRANSLATION_X 水平平移 TRANSLATION_Y 垂直平移 ALPHA 由不透明变透明
     */
    public void linkageAnim(View linkageView, float upDateValue, int startValue
            , int endValue, LinkageModel linkageModel) {
        // The translation modes apply the value directly. In alpha mode, the value is the fraction
        // travelled and the view gets 1 minus it. For example, with start 0, end 300 and value
        // 150, |150/300| = 0.5, so alpha is 0.5. With start -300, end 0 and value -150,
        // |(300-150)/300| gives 0.5 too. If both bounds are positive, the fraction stays 1 and
        // alpha is set to 0.
        if (linkageModel == LinkageModel.TRANSLATION_X) {
            linkageView.setTranslationX(upDateValue);
        } else if (linkageModel == LinkageModel.TRANSLATION_Y) {
            linkageView.setTranslationY(upDateValue);
        } else if (linkageModel == LinkageModel.ALPHA) {
            float alpha = 1;
            if (startValue <= 0) {
                alpha = Math.abs((Math.abs(startValue) + upDateValue) / (endValue - startValue));
            } else if (endValue <= 0) {
                alpha = Math.abs((Math.abs(endValue) + upDateValue) / (endValue - startValue));
            }
            linkageView.setAlpha(1 - alpha);
        }
    }

    /**
     * The first argument is the animated value. The other two are the animator's start and end in
     * executorAnimator, but anim forwards the target x/y offsets in their place.
     */
    private interface OnAnimatorManagerListener {
        void onAnimationUpdate(float translation, float currentTranslation, float translation2);

        void onAnimationEnd();
    }

    /**
     * Chains the two-step position lookup with an animator, so it runs asynchronously and not at
     * all when the offset is zero.
     */
    private static void anim(View currentView, View targetView, final int duration, final boolean isFillBack,
                     final AnimationAdapter animationAdapter, final OnAnimatorManagerListener onAnimatorManagerListener) {
        computeTargetLocation(currentView, targetView,
                new LocationOnScreenListener() {
                    @Override
                    public void setLocation(final int[] targetLocation) {
                        // The animator runs from 0 to the x offset; the x and y offsets are passed
                        // on as the target.
                        executorAnimator(0, targetLocation[0], duration, isFillBack,
                                animationAdapter, new OnAnimatorManagerListener() {
                                    @Override
                                    public void onAnimationUpdate(float translation, float start, float end) {
                                        // Forwards the fixed target offsets, not the animator's
                                        // own bounds, so the curve code can derive y from x.
                                        if (null != onAnimatorManagerListener) onAnimatorManagerListener.onAnimationUpdate(translation, targetLocation[0], targetLocation[1]);
                                    }

                                    @Override
                                    public void onAnimationEnd() {
                                        if (null != onAnimatorManagerListener) onAnimatorManagerListener.onAnimationEnd();
                                    }
                                });
                    }
                });
    }

    /**
     * Duration is in milliseconds, with accelerate-then-decelerate easing. On each frame the
     * internal listener runs before the adapter. At the end the internal end logic, including any
     * fill-back restore, runs before the adapter's onAnimationEnd. Android also calls
     * onAnimationEnd after a cancel, so the restore happens then too.
     */
    private static void executorAnimator(final float startValue, final float endValue, final int duration, final boolean isFillBack
            , final AnimationAdapter animationAdapter, final OnAnimatorManagerListener onAnimatorManagerListener) {

        // 向量动画管理类，在动画过程中不断改变传入的控件的属性
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(startValue, endValue);
        //设置插值器，效果同Animation中的setInterpolator
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.setDuration(duration);//设置动画时长

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            //回调函数，在回调函数中修改view的属性。数值跨度由ofFloat控制。
            public void onAnimationUpdate(ValueAnimator animation) {
                // ofFloat makes the animated value a Float, so the cast holds.
                float curValue = (float) animation.getAnimatedValue();
                //更新界面显示的
                if (null != onAnimatorManagerListener) onAnimatorManagerListener.onAnimationUpdate(curValue, startValue, endValue);
                if (null != animationAdapter) animationAdapter.onAnimationUpdate(curValue);
            }
        });
        // The adapter is used here only as an Animator listener; frame values reach the caller's
        // adapter through the update listener above.
        valueAnimator.addListener(new AnimationAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                if (null != animationAdapter) animationAdapter.onAnimationCancel(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (null != onAnimatorManagerListener) onAnimatorManagerListener.onAnimationEnd();
                if (null != animationAdapter) animationAdapter.onAnimationEnd(animation);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                if (null != animationAdapter) animationAdapter.onAnimationRepeat(animation);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                if (null != animationAdapter) animationAdapter.onAnimationStart(animation);
            }
        });
        valueAnimator.start();

    }

    /**
     * 计算目标位置
     */
    private static void computeTargetLocation(final View currentView, final View targetView
            , final LocationOnScreenListener locationOnScreenListener) {
        // Reads the current view's position first, then the target's; either may wait for a
        // pre-draw. The offset is target minus current. For example, current (100,400) and target
        // (300,200) give (200,-200). A zero offset is logged, and the listener is not called.
        getLocation(currentView, new LocationOnScreenListener() {
            @Override
            public void setLocation(final int[] currentLocation) {
                getLocation(targetView, new LocationOnScreenListener() {
                    @Override
                    public void setLocation(final int[] targetLocation) {
                        //目标坐标点
                        int newX = targetLocation[0] - currentLocation[0];
                        int newY = targetLocation[1] - currentLocation[1];
                        if (newX == 0 && newY == 0) {
                            ALog.e(TAG, "起始点与结束点坐标一致，动画无法执行");
                        } else {
                            int[] newTargetLocation = {newX, newY};
                            if (null != locationOnScreenListener) locationOnScreenListener.setLocation(newTargetLocation);
                        }
                    }
                });
            }
        });

    }

    /**
     * Works like getSize but reports screen coordinates. A view with zero measured width and
     * height is read once at its next pre-draw instead.
     */
    public static void getLocation(final View animView, final LocationOnScreenListener locationOnScreenListener) {
        if (animView.getMeasuredHeight() == 0 && animView.getMeasuredWidth() == 0) {
            //在onCreate中如果需要获取view的getWidth()等值是0
            animView.getViewTreeObserver().addOnPreDrawListener(
                    new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            int[] location = new int[2];
                            animView.getLocationOnScreen(location);
                            if (null != locationOnScreenListener) locationOnScreenListener.setLocation(location);
                            animView.getViewTreeObserver().removeOnPreDrawListener(this);
                            return true;
                        }
                    });
        } else {
            int[] location = new int[2];
            animView.getLocationOnScreen(location);
            if (null != locationOnScreenListener) locationOnScreenListener.setLocation(location);
        }
    }

    /**
     * The per-frame callback receives whatever value the animator produces: a y translation in
     * yAnim, an x translation in xAnim, and x in the straight-line path.
     */
    public static abstract class AnimationAdapter extends AnimatorListenerAdapter {
        public void onAnimationUpdate(float translationY) {
        }
    }
}
