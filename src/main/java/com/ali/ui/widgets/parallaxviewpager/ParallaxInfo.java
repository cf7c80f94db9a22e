package com.ali.ui.widgets.parallaxviewpager;

/**
 * How one row moves while its page scrolls: leftParams while the page leaves to the left,
 * rightParams while it comes in from the right.
 */
public class ParallaxInfo {

    public static class ParallaxParams {

        /**
         * Extra horizontal offset, as a fraction of the page width, when the page is fully out.
         */
        public float xPercent = 0f;

        /**
         * Fraction of the page scroll that passes before the row starts to move, 0~1.
         */
        public float delayPercent = 0f;

        /**
         * Alpha of the row when the page is fully out; used by BaseParallaxAnimHelper.animView.
         */
        public float alpha = 0f;
    }

    public ParallaxParams leftParams = new ParallaxParams();

    public ParallaxParams rightParams = new ParallaxParams();
}
