package com.alibaba.wireless.omni.layout.effect.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Animator listener that also hears every animated value through onAnimationUpdate(float),
 * whichever axis is animated, and at the end also the view that was moved.
 */
public abstract class AnimationAdapter extends AnimatorListenerAdapter {

    public void onAnimationUpdate(float value) {
    }

    public void onAnimationEnd(Animator animation, View animView) {
    }
}
