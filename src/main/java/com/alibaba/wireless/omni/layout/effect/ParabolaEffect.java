/*
 * Moves a view along a parabola to a given screen point or to another view's screen position. It
 * can instead animate a bitmap snapshot of the view, placed in an overlay frame added to the
 * window's decor view. The public anim and animCopy methods first wait for a pre-draw pass if a
 * view has not been measured. animParabola then brings the moving view to the front, and
 * computerAnim fits a parabola through the start, the target and a third point. computerAnim
 * drives translationX/Y with a ValueAnimator and forwards its lifecycle callbacks to the caller's
 * AnimationAdapter. The overlay frame is found again by its tag on later calls, so every copy
 * shares it.
 */
package com.alibaba.wireless.omni.layout.effect;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alibaba.wireless.omni.layout.anim.ALog;
import com.alibaba.wireless.omni.layout.effect.listener.AnimationAdapter;
import com.alibaba.wireless.omni.layout.effect.utils.ParabolaEffectUtils;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ParabolaEffect {
    private static final String TAG = "ParabolaEffect";
    /**
     * Marks the overlay frame among the decor view's children. Each copy view gets this tag plus
     * "_" and its source view's hash code.
     */
    private static final String PARABOLA_DRAG_TAG = "parabola_drag_tag";

    /**
     * 抛物线动画 从A点-B点
     *
     * @param endX          B点的X坐标
     * @param endY          B点的Y坐标
     * @param duration      时间
     */
    public static void anim(final View currentView, final int endX, final int endY, final int duration, final AnimationAdapter animationAdapter) {
        // A null currentView does nothing, and no adapter callback fires.
        if (currentView != null) {
            // Unmeasured views report zero size and an unreliable position, so the animation waits
            // for the first pre-draw. The one-shot listener then removes itself.
            if (currentView.getMeasuredHeight() == 0 && currentView.getMeasuredWidth() == 0) {
                currentView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        animParabola(currentView, endX, endY, duration, animationAdapter);
                        currentView.getViewTreeObserver().removeOnPreDrawListener(this);
                        return true;
                    }
                });
            } else {
                animParabola(currentView, endX, endY, duration, animationAdapter);
            }
        }
    }

    /**
     * 抛物线动画 从A点-B点
     *
     * @param targetView        目标控件
     * @param duration      动画的时间
     */
    public static void anim(final View currentView, final View targetView, final int duration, final AnimationAdapter animationAdapter) {
        // Both views are required, because the target's screen position is the end point.
        if (currentView != null && targetView != null) {
            // The current view is waited on first. The target's measurement is checked only when
            // the current view is already measured; in the deferred branch the target is used as
            // it is at that pre-draw.
            if (currentView.getMeasuredHeight() == 0 && currentView.getMeasuredWidth() == 0) {
                currentView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        animParabola(currentView, targetView, duration, animationAdapter);
                        currentView.getViewTreeObserver().removeOnPreDrawListener(this);
                        return true;
                    }
                });
            } else {
                if (targetView.getMeasuredHeight() == 0 && targetView.getMeasuredWidth() == 0) {
                    targetView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            animParabola(currentView, targetView, duration, animationAdapter);
                            targetView.getViewTreeObserver().removeOnPreDrawListener(this);
                            return true;
                        }
                    });
                } else {
                    animParabola(currentView, targetView, duration, animationAdapter);
                }
            }
        }
    }

    /**
     * 抛物线动画 从A点-B点
     * A点的镜像复制用于抛物线动画
     *
     * @param currentView  原有控件
     * @param endX         B点X坐标
     * @param endY         B点Y坐标
     * @param duration     时间
     */
    public static void animCopy(final Activity activity, final View currentView, final int endX, final int endY, final int duration,
                                final AnimationAdapter animationAdapter) {
        // The snapshot is taken only once currentView is measured, because its size and screen
        // position set the copy's bounds.
        if (currentView != null) {

            if (currentView.getMeasuredWidth() == 0 && currentView.getMeasuredHeight() == 0) {
                currentView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        View copyView = getNewAnimLayout(activity, currentView);
                        // The copy was just added to the overlay, so it is normally not yet
                        // measured and anim defers again to the copy's own pre-draw. If no overlay
                        // could be found or made, copyView is null and anim does nothing.
                        anim(copyView, endX, endY, duration, animationAdapter);
                        currentView.getViewTreeObserver().removeOnPreDrawListener(this);
                        return true;
                    }
                });
            } else {
                View copyView = getNewAnimLayout(activity, currentView);
                anim(copyView, endX, endY, duration, animationAdapter);
            }
        }
    }

    /**
     * 抛物线动画 从A点-B点
     * A点的镜像复制用于抛物线动画
     *
     * @param currentView   原有控件
     * @param targetView        目标控件
     * @param duration      动画的时间
     */
    public static void animCopy(final Activity activity, final View currentView, final View targetView, final int duration,
                                final AnimationAdapter animationAdapter) {
        // Same order as the point-target overload: wait for the source view, then the target, and
        // only then create the copy.
        if (currentView.getMeasuredWidth() == 0 && currentView.getMeasuredHeight() == 0) {
            currentView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    View copyView = getNewAnimLayout(activity, currentView);
                    anim(copyView, targetView, duration, animationAdapter);
                    currentView.getViewTreeObserver().removeOnPreDrawListener(this);
                    return true;
                }
            });
        } else {
            if (targetView.getMeasuredWidth() == 0 && targetView.getMeasuredHeight() == 0) {
                targetView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        View copyView = getNewAnimLayout(activity, currentView);
                        anim(copyView, targetView, duration, animationAdapter);
                        targetView.getViewTreeObserver().removeOnPreDrawListener(this);
                        return true;
                    }
                });
            } else {
                View copyView = getNewAnimLayout(activity, currentView);
                anim(copyView, targetView, duration, animationAdapter);
            }
        }
    }

    /**
     * 获取view所在Activity的布局,所有view的镜像会复制到这里面
     */
    private static ViewGroup getAnimationLayout(Activity activity) {
        // Searches only the decor view's direct children for the tagged overlay. If the decor view
        // is not a ViewGroup, it returns null and no copy is made.
        ViewGroup animLayout = null;
        View v = activity.getWindow().getDecorView();
        /*
         * 查找是否有视图上的TAG
		 */
        if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            int count = vg.getChildCount();
            for (int i = 0; i < count; i++) {
                View subV = vg.getChildAt(i);
                if (PARABOLA_DRAG_TAG.equals(subV.getTag())) {
                    animLayout = (ViewGroup) subV;
                    break;
                }
            }
			/*
			 * 如果之前没有添加过的情况下，添加到DecorView上面
			 */
            if (animLayout == null) {
                // A MATCH_PARENT FrameLayout added last to the decor view, so it draws above the
                // window's existing content. The tag lets later calls reuse this frame instead of
                // stacking new ones.
                animLayout = new FrameLayout(activity);
                ViewGroup.LayoutParams groupLP = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                animLayout.setLayoutParams(groupLP);
                animLayout.setTag(PARABOLA_DRAG_TAG);
                vg.addView(animLayout);
            }
        }
        return animLayout;
    }

    /**
     * 获取view的镜像布局
     */
    private static View getNewAnimLayout(Activity activity, View currentView) {
        ViewGroup animLayout = getAnimationLayout(activity);
        ImageView copyView = null;
        if (animLayout != null) {
            //查找是否有相同的ImageView
            copyView = (ImageView) activity.findViewById(currentView
                    .hashCode());
            if (copyView != null) {
                ALog.i(TAG, "\u8be5view\u7684\u526f\u672c\u5df2\u7ecf\u5b58\u5728");
                animLayout.removeView(copyView);
            }
            copyView = new ImageView(activity);
            animLayout.addView(copyView);

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    currentView.getMeasuredWidth(),
                    currentView.getMeasuredHeight());

            int[] location = new int[2];
            currentView.getLocationOnScreen(location);
            // Margins are set from the source's screen coordinates. The copy covers the source as
            // long as the overlay's origin is the screen origin.
            lp.leftMargin = location[0];
            lp.topMargin = location[1];
            ALog.i(TAG, "currentView.x=" + location[0]
                    + " currentView.y=" + location[1]);
            copyView.setLayoutParams(lp);

            Bitmap bmp = getAnimLayoutDrawingCache(currentView);
            copyView.setImageBitmap(bmp);
            // The id and tag set here are what the findViewById lookup above uses on the next call
            // for this same view.
            copyView.setId(currentView.hashCode());
            copyView.setTag(PARABOLA_DRAG_TAG + "_"
                    + currentView.hashCode());

        }
        return copyView;
    }

    /**
     * 获取截屏
     */
    private static Bitmap getAnimLayoutDrawingCache(View dragView) {
        // Clearing the old cache first makes the snapshot show the view's current content.
        dragView.destroyDrawingCache();
        dragView.setDrawingCacheEnabled(true);
        dragView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_LOW);
        Bitmap bmp = dragView.getDrawingCache();
        // Returns a copy of the cache bitmap, so later cache clearing does not affect the
        // ImageView. If no cache is produced, this returns null and the copy shows no image.
        return bmp != null ? bmp.copy(bmp.getConfig(), false) : null;
    }

    /**
     * 计算出抛物线的点，达到B点
     *
     * @param currentView 已经被复制的控件
     * @param targetView  目标控件
     * @param duration    动画时间
     */
    private static void animParabola(final View currentView, final View targetView,
                                     int duration, AnimationAdapter animationAdapter) {
        int[] location = new int[2];
        // The target's absolute screen position becomes the end point; computerAnim converts it
        // relative to the moving view.
        targetView.getLocationOnScreen(location);
        // bringToFront reorders the view within its own parent, so it draws over its siblings
        // while it moves.
        currentView.bringToFront();
        computerAnim(currentView, duration, location[0], location[1], animationAdapter);
    }

    /**
     * @param currentView 已经被复制的控件
     * @param targetX     目标的橫坐标
     * @param targetY     目标的纵坐标
     * @param duration    动画时间
     */
    private static void animParabola(final View currentView, int targetX, int targetY,
                                     int duration, AnimationAdapter animationAdapter) {
        currentView.bringToFront();
        computerAnim(currentView, duration, targetX, targetY, animationAdapter);
    }

    /**
     * 通过计算，设置动画
     */
    private static void computerAnim(final View currentView, int duration, int targetX, int targetY,
                                     final AnimationAdapter animationAdapter) {
        // Moves the origin to the view's screen position and flips y so that up is positive. It
        // fits y = a·x² + b·x + c through the start (0, 0), the target (x2, y2) and (x2/2 - 10,
        // 100). Example: start (100, 800) and target (500, 200) give x2 = 400, y2 = 600, x3 = 190,
        // y3 = 100. Each matrix row holds [x², x, 1, y], the augmented form of that equation.
        int[] location = new int[2];
        currentView.getLocationOnScreen(location);
        int x1 = location[0];
        int y1 = location[1];
        int x2 = targetX;
        int y2 = targetY;
        //坐标转换
        x2 -= x1;
        y2 = y1 - y2;
        x1 = 0;
        y1 = 0;
        int x3 = (x2 - x1) / 2 - 10;
        int y3 = y1 + 100;
        double[][] matrix = new double[][]{
                {x1 * x1, x1, 1, y1},
                {x2 * x2, x2, 1, y2},
                {x3 * x3, x3, 1, y3}
        };
        final double[] params = ParabolaEffectUtils.getParabolaParams(matrix);
        // When no coefficients come back, nothing animates and no adapter callback fires. A target
        // straight above or below the start makes x2 = 0, so the first two rows differ only in y
        // and the system has no solution.
        if (params == null) {
            ALog.e(TAG, "\u5750\u6807\u6709\u95ee\u9898\uff0c\u629b\u7269\u7ebf\u65b9\u7a0b\u65e0\u89e3");
            return;
        }
        // The animator runs x from 0 to x2. AccelerateInterpolator makes the horizontal motion
        // start slowly and speed up toward the target.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(x1, x2);
        valueAnimator.setDuration(duration);
        valueAnimator.setInterpolator(new AccelerateInterpolator());
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                if (animationAdapter != null) {
                    animationAdapter.onAnimationCancel(animation);
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                if (animationAdapter != null) {
                    animationAdapter.onAnimationRepeat(animation);
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                if (animationAdapter != null) {
                    animationAdapter.onAnimationStart(animation);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Both end callbacks run, and the second receives the moved view (the copy in
                // animCopy), so the caller can hide or remove it.
                if (animationAdapter != null) {
                    animationAdapter.onAnimationEnd(animation);
                    animationAdapter.onAnimationEnd(animation, currentView);
                }
            }
        });
        valueAnimator.start();
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // ofInt produces Integer values. The constant term is left out because the curve
                // passes through the origin, so c is zero for an exact solution.
                int value = (int) animation.getAnimatedValue();
                double y = params[0] * value * value + params[1] * value;
                currentView.setTranslationX(value);
                // The sign is flipped back because screen y grows downward. Translations are
                // absolute offsets from the view's layout position, so each frame overwrites the
                // previous one.
                currentView.setTranslationY((float) -y);
            }
        });
    }

    /**
     * Callback contract with a no-argument pre-animation hook and a post-animation hook that
     * receives a View.
     */
    public interface OnParabolaAnimationListener {

        void preAnimation();

        void afterAnimation(View view);
    }


}
