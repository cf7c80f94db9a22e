/*
 * Declares the curve movements that can be asked of a view: a straight line, a single-axis move,
 * or a parabola. Each takes the view, a duration in the int argument and an AnimationAdapter for
 * frames and the end. All but parabolaCopyAnim also take the AnimationParentListener that runs the
 * single-axis steps.
 */
package com.alibaba.wireless.omni.layout.effect.listener;

import android.app.Activity;
import android.view.View;

/**
 * Moves a view along a line or a parabola, using an AnimationParentListener for the frames.
 */
public interface CurveAnimationListener {

    /**
     * Straight line from the current view toward where targetView is.
     */
    void straightLineAnim(View currentView, View targetView, int duration, boolean isFillBack,
            AnimationParentListener animationListener, AnimationAdapter animationAdapter);

    /**
     * Straight line given by a distance and a value k instead of a target view.
     */
    void straightLineAnim(View currentView, float distance, float k, int duration, boolean isFillBack,
            AnimationParentListener animationListener, AnimationAdapter animationAdapter);

    /**
     * Moves along X only, between an explicit start and end value.
     */
    void xAnim(View currentView, float startValue, float endValue, int duration, boolean isFillBack,
            AnimationParentListener animationListener, AnimationAdapter animationAdapter);

    /**
     * Moves along Y only; unlike xAnim, only the end value is given.
     */
    void yAnim(View currentView, float endY, int duration, boolean isFillBack,
            AnimationParentListener animationListener, AnimationAdapter animationAdapter);

    void parabolaAnim(View currentView, View targetView, int duration, AnimationParentListener animationListener,
            AnimationAdapter animationAdapter);

    /**
     * Parabola toward a target given as x and y values instead of a view.
     */
    void parabolaAnim(View currentView, int targetX, int targetY, int duration,
            AnimationParentListener animationListener, AnimationAdapter animationAdapter);

    /**
     * Takes an Activity and no AnimationParentListener, unlike the other parabola forms.
     */
    void parabolaCopyAnim(Activity activity, View currentView, View targetView, int duration,
            AnimationAdapter animationAdapter);
}
