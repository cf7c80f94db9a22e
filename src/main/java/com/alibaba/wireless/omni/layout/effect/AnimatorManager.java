/*
 * Gives one shared entry point for moving views and hands each motion request to a curve listener
 * obtained from AnimationFactory. These requests are straight line, single axis, parabola, and
 * parabola of a copied view. Most calls also pass along the shared animation listener. Both
 * listeners are fetched once, when the single instance is built, and every later call uses them.
 * The class also offers helpers that drive a view's translation or alpha from an external value.
 * Other helpers report a view's size or screen position, waiting for the next pre-draw pass if the
 * view has not been measured yet.
 */
package com.alibaba.wireless.omni.layout.effect;

import android.animation.TimeInterpolator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.alibaba.wireless.omni.layout.anim.ALog;
import com.alibaba.wireless.omni.layout.effect.impl.AnimationFactory;
import com.alibaba.wireless.omni.layout.effect.listener.AnimationAdapter;
import com.alibaba.wireless.omni.layout.effect.listener.AnimationParentListener;
import com.alibaba.wireless.omni.layout.effect.listener.CurveAnimationListener;
import com.alibaba.wireless.omni.layout.effect.listener.LocationOnScreenListener;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class AnimatorManager {
    /**
     * Log tag used when detaching a copy view fails.
     */
    private static final String TAG = "AnimationManager";

    /**
     * Created on the first getInstance call and returned on every call after that.
     */
    private static AnimatorManager mAnimatorManager;
    private CurveAnimationListener mCurveAnimationListener;
    private AnimationParentListener mAnimationListener;

    /**
     * Fetches both listeners from AnimationFactory. Every delegating method below calls through
     * these two objects, so they must be set before any motion call.
     */
    protected AnimatorManager() {

        if (mAnimationListener == null) {
            mAnimationListener = AnimationFactory.getAnimationListener();
        }
        if (mCurveAnimationListener == null) {
            mCurveAnimationListener = AnimationFactory.getCurveAnimationListener();
        }
    }

    /**
     * Builds the instance on first use; later calls return the same object and its same listeners.
     */
    public static AnimatorManager getInstance() {
        if (mAnimatorManager == null) {
            mAnimatorManager = new AnimatorManager();
        }
        return mAnimatorManager;
    }

    /**
     * 直线运动，从某个view到某个view
     *
     * @param currentView 原点的view
     * @param targetView  目标的view
     * @param duration    时长
     */
    public void straightLineAnim(final View currentView, final View targetView, final int duration, final boolean isFillBack, AnimationAdapter animationAdapter) {
        // Passes mAnimationListener along with the caller's adapter, so the curve implementation
        // can use the shared listener during the move.
        mCurveAnimationListener.straightLineAnim(currentView, targetView, duration, isFillBack, mAnimationListener, animationAdapter);
    }

    /**
     * 直线运动
     */
    public void straightLineAnim(View currentView, float distance, float k, int duration, boolean isFillBack, AnimationAdapter animationAdapter) {
        mCurveAnimationListener.straightLineAnim(currentView, distance, k, duration, isFillBack, mAnimationListener, animationAdapter);
    }

    public void yAnim(View currentView, float endY, int duration, boolean isFillBack, AnimationAdapter animationAdapter) {
        mCurveAnimationListener.yAnim(currentView, endY, duration, isFillBack, mAnimationListener, animationAdapter);
    }

    public void xAnim(View currentView, float startX, float endX, int duration, boolean isFillBack, AnimationAdapter animationAdapter) {
        mCurveAnimationListener.xAnim(currentView, startX, endX, duration, isFillBack, mAnimationListener, animationAdapter);
    }

    /**
     * 抛物线运动,从某个view到某个view
     *
     * @param currentView 原点的view
     * @param targetView  目标的view
     * @param duration    时长
     */
    public void parabolaAnim(View currentView, View targetView, int duration, AnimationAdapter animationAdapter) {
        // Parabola toward another view; the curve listener receives the shared listener together
        // with the adapter.
        mCurveAnimationListener.parabolaAnim(currentView, targetView, duration, mAnimationListener, animationAdapter);
    }

    /**
     * 抛物线运动
     *
     * @param duration 时长
     */
    public void parabolaAnim(View currentView, int endX, int endY, int duration, final AnimationAdapter animationAdapter) {
        mCurveAnimationListener.parabolaAnim(currentView, endX, endY, duration, mAnimationListener, animationAdapter);

    }

    /**
     * 抛物线运动，复制ImageView进行移动
     */
    public void parabolaCopyAnim(Activity activity, View currentView, View targetView, int duration, AnimationAdapter animationAdapter) {
        // Unlike the other motion methods, this one does not pass mAnimationListener to the curve
        // listener.
        mCurveAnimationListener.parabolaCopyAnim(activity, currentView, targetView, duration, animationAdapter);
    }


    /**
     * 联动动画
     */
    public void linkageAnim(View linkageView, float upDateValue, int startValue, int endValue, LinkageModel linkageModel) {
        // Translation modes write upDateValue straight into the property. Only ALPHA derives a
        // value from the start and end bounds.
        if (linkageModel == LinkageModel.TRANSLATION_X) {
            linkageView.setTranslationX(upDateValue);
        } else if (linkageModel == LinkageModel.TRANSLATION_Y) {
            linkageView.setTranslationY(upDateValue);
        } else if (linkageModel == LinkageModel.ALPHA) {
            float alpha = 1f;
            //这里处理 start <= 0 或 end <= 0 的情况
            if (startValue <= 0) {
                // Worked example: start = -100, end = 0, update = -50 gives |(100 - 50) / 100| =
                // 0.5, so alpha is set to 0.5. At update = -100 the view is opaque, and at update
                // = 0 it is fully transparent.
                alpha = Math.abs((Math.abs(startValue) + upDateValue) / (endValue - startValue));
            } else if (endValue <= 0) {
                alpha = Math.abs((Math.abs(endValue) + upDateValue) / (endValue - startValue));
            }
            // When both bounds are positive, alpha stays 1, so the view is set fully transparent.
            linkageView.setAlpha(1 - alpha);
        }
    }

    /**
     * Chooses which property linkageAnim writes.
     */
    public enum LinkageModel {
        TRANSLATION_X,
        TRANSLATION_Y,
        ALPHA
    }

    /**
     * 当执行移动动画的时候，像初始化一些跟view参数无关的控件时候
     * 可以使用这个方法执行
     */
    public void viewInitListener(final View view, final LocationOnScreenListener locationOnScreenListener) {
        if (view != null) {
            // Zero width and zero height mean the view has not been measured. The listener then
            // waits for the first pre-draw and reports [width, height] (not a screen position)
            // through setLocation. It removes itself so it fires only once, and returns true so
            // the frame still draws.
            if (view.getMeasuredHeight() == 0 && view.getMeasuredWidth() == 0) {
                view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        if (locationOnScreenListener != null) {
                            locationOnScreenListener.setLocation(new int[]{view.getMeasuredWidth(),
                                    view.getMeasuredHeight()});
                        }
                        view.getViewTreeObserver().removeOnPreDrawListener(this);
                        return true;
                    }
                });
            } else {
                // The view is already measured, so the size is reported at once on the calling
                // thread.
                if (locationOnScreenListener != null) {
                    locationOnScreenListener.setLocation(new int[]{view.getMeasuredWidth(), view.getMeasuredHeight()});
                }
            }
        }
    }

    protected <T extends View> View copyAnimView(Activity activity, T currentView, T targetView) {
        return mAnimationListener.copyAnimView(activity, currentView, targetView);
    }

    protected void setInterpolator(TimeInterpolator timeInterpolator) {
        mAnimationListener.setInterpolator(timeInterpolator);
    }

    /**
     * Detaches a copy view from its parent. Any exception, such as a missing parent or a parent
     * that is not a ViewGroup, is logged and swallowed rather than thrown.
     */
    protected static void removeCopyView(View copyView) {
        try {
            ((ViewGroup) copyView.getParent()).removeView(copyView);
        } catch (Exception e) {
            ALog.e(TAG, "removeCopyView", e);
        }
    }

    /**
     * 获取view在屏幕的位置
     */
    public void getLocation(final View animView, final LocationOnScreenListener locationOnScreenListener) {
        // Reports the screen coordinates [x, y] using the same rule as viewInitListener: an
        // unmeasured view defers to a one-shot pre-draw listener, and a measured one reports
        // immediately.
        if (animView.getMeasuredHeight() == 0 && animView.getMeasuredWidth() == 0) {
            animView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    int[] location = new int[2];
                    animView.getLocationOnScreen(location);
                    if (locationOnScreenListener != null) {
                        locationOnScreenListener.setLocation(location);
                    }
                    animView.getViewTreeObserver().removeOnPreDrawListener(this);
                    return true;
                }
            });
        } else {
            int[] location = new int[2];
            animView.getLocationOnScreen(location);
            if (locationOnScreenListener != null) {
                locationOnScreenListener.setLocation(location);
            }
        }
    }

}
