package com.alibaba.wireless.omni.layout.effect.listener;

/**
 * Hears each frame of an animation run by an AnimationParentListener, with the animated value and
 * the target offsets, and its end.
 */
public interface OnAnimatorManagerListener {

    void onAnimationUpdate(float value, float targetX, float targetY);

    void onAnimationEnd();
}
