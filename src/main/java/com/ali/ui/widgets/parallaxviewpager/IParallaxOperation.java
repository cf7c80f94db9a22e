package com.ali.ui.widgets.parallaxviewpager;

/**
 * A page, or a view inside a page, that moves its content while a ParallaxViewPager scrolls.
 */
public interface IParallaxOperation {

    /**
     * @param left         true for the page leaving to the left, false for the one coming in
     * @param percent      how far the page is out, 0 (fully shown) to 1 (fully out)
     * @param offsetPixels the pager's scroll offset in pixels; 0 once it is at rest
     */
    public void updateAnimPercent(boolean left, float percent, int offsetPixels, int pageWidth, int pageHeight);

    public void reset();
}
