package com.ali.ui.widgets.parallaxviewpager;

import android.support.v4.view.ViewCompat;
import android.view.View;

/**
 * Moves one row of a scrolling page by its ParallaxInfo.
 */
public class BaseParallaxAnimHelper {

    /**
     * Shifts the row sideways only.
     */
    public void animViewHorizontal(View view, boolean left, float percent, int offset, ParallaxInfo parallaxInfo,
            int pageWidth, int pageHeight) {
        ParallaxInfo.ParallaxParams params = left ? parallaxInfo.leftParams : parallaxInfo.rightParams;
        ViewCompat.setTranslationX(view, params.xPercent * pageWidth * getDelayedPercent(percent, params.delayPercent));
    }

    /**
     * Shifts the row sideways and fades it toward its params' alpha.
     */
    public void animView(View view, boolean left, float percent, int offset, ParallaxInfo parallaxInfo,
            int pageWidth, int pageHeight) {
        ParallaxInfo.ParallaxParams params = left ? parallaxInfo.leftParams : parallaxInfo.rightParams;
        float delayedPercent = getDelayedPercent(percent, params.delayPercent);
        ViewCompat.setTranslationX(view, params.xPercent * pageWidth * delayedPercent);
        ViewCompat.setAlpha(view, 1f + (params.alpha - 1f) * delayedPercent);
    }

    /**
     * Nothing moves until percent passes the delay; the rest is spread over 0~1. For example, a
     * delay of 0.2 and a percent of 0.6 give 0.5.
     */
    private float getDelayedPercent(float percent, float delayPercent) {
        if (percent <= delayPercent) {
            return 0f;
        }
        if (delayPercent >= 1f) {
            return 1f;
        }
        return Math.min(1f, (percent - delayPercent) / (1f - delayPercent));
    }
}
