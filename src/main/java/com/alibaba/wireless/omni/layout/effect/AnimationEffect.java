/*
 * Builds ready-made view animations for a press-shrink, a spin, a pulse and a shake. Each static
 * method returns a new Animation that has not been started, so the caller attaches it to a view
 * and starts it. No state is shared between calls.
 */
package com.alibaba.wireless.omni.layout.effect;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class AnimationEffect {

    /**
     * Shrinks the view to 90% around its centre in 100 ms. Fill-after keeps it at 90% once the
     * animation ends, so the caller must reverse or clear the animation to restore full size.
     */
    public static Animation deflateAnimation() {
        //缩放动画
        ScaleAnimation animation = new ScaleAnimation(1, 0.9f,
                1, 0.9f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        //速率设置
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        //执行之后停留在最后一帧
        animation.setFillAfter(true);
        animation.setDuration(100);
        return animation;
    }

    public static Animation rotateAnimation() {
        // Turns the view from 0 to 359 degrees around its centre over one second, with no repeat
        // set.
        Animation animation = new RotateAnimation(0, 359,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.setDuration(1000);
        return animation;
    }

    /**
     * Scales from 110% down to 90% around the centre in 500 ms. With no fill-after, the view goes
     * back to its normal size when the animation ends.
     */
    public static Animation scaleAnimation() {
        //缩放动画
        ScaleAnimation animation = new ScaleAnimation(1.1f, 0.9f,
                1.1f, 0.9f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        //速率设置
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.setDuration(500);
        return animation;
    }

    public static Animation shakeAnimation(final int counts) {
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 10);
        // CycleInterpolator maps progress to sin(2π·counts·t), which lies in [-1, 1]. The 0→10 px
        // offset on both axes therefore swings between -10 and +10 px. For example, counts = 3
        // gives three diagonal back-and-forth swings within 500 ms and ends at offset 0.
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(500);
        return translateAnimation;
    }

}
