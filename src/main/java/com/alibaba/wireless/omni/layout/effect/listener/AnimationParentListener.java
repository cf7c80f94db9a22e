package com.alibaba.wireless.omni.layout.effect.listener;

import android.animation.TimeInterpolator;
import android.app.Activity;
import android.view.View;

/**
 * Runs the basic animations that the curve animations are built from: one value animated along
 * one axis toward a target, plus helpers to find where views are.
 */
public interface AnimationParentListener {

    /**
     * The axis an animation runs along.
     */
    enum Coordinate {
        X,
        Y
    }

    void anim(Coordinate coordinate, View currentView, View targetView, int duration, boolean isFillBack,
            AnimationAdapter animationAdapter, OnAnimatorManagerListener onAnimatorManagerListener);

    void anim(Coordinate coordinate, View currentView, int targetX, int targetY, int duration, boolean isFillBack,
            AnimationAdapter animationAdapter, OnAnimatorManagerListener onAnimatorManagerListener);

    void animCopy(Activity activity, View currentView, int targetX, int targetY, int duration,
            AnimationAdapter animationAdapter);

    void animCopy(Activity activity, View currentView, View targetView, int duration, AnimationAdapter animationAdapter);

    void getSize(View view, LocationOnScreenListener locationOnScreenListener);

    View copyAnimView(Activity activity, View currentView, View copyView);

    void getLocation(View animView, LocationOnScreenListener locationOnScreenListener);

    void executorAnimator(Coordinate coordinate, View currentView, float startX, float startY, float tartgetX,
            float tartgetY, int duration, boolean isFillBack, AnimationAdapter animationAdapter,
            OnAnimatorManagerListener onAnimatorManagerListener);

    void setInterpolator(TimeInterpolator interpolator);
}
