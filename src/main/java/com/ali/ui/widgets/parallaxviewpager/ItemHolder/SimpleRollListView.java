/*
 * Builds the parallax table from the base class's delay and spacing, with offsets growing linearly
 * down the visible rows and no clamp.
 */
package com.ali.ui.widgets.parallaxviewpager.ItemHolder;

import android.content.Context;
import android.util.AttributeSet;

import com.ali.ui.widgets.parallaxviewpager.ParallaxInfo;

import java.util.ArrayList;
import java.util.List;

public class SimpleRollListView extends AbstractRollListView {

    public SimpleRollListView(Context context) {
        super(context);
    }

    public SimpleRollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleRollListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public List<ParallaxInfo> createParallaxInfo() {
        List<ParallaxInfo> parallaxInfos = new ArrayList<>();
        int childCount = getChildCount();

        float delayPercent = getDelayPercentAccordingHolderWidth();
        float xOffestBetweenItem = getXOffestBetweenItem();
        // Produces childCount + 1 entries, each one spacing step further out. With the default
        // 0.35, row 0 gets ±0.35, row 1 ±0.70 and row 2 ±1.05, so even the top row is shifted,
        // unlike in the horizontal-only table.
        for (int i = 0; i <= childCount; i++) {
            ParallaxInfo parallaxInfo;

            parallaxInfo = new ParallaxInfo();

            parallaxInfo.leftParams.delayPercent = delayPercent;
            parallaxInfo.leftParams.xPercent = -xOffestBetweenItem * (i + 1);

            parallaxInfo.rightParams.delayPercent = delayPercent;
            parallaxInfo.rightParams.xPercent = xOffestBetweenItem * (i + 1);
            parallaxInfo.rightParams.alpha = 1.0f;

            parallaxInfos.add(parallaxInfo);
        }

        return parallaxInfos;
    }

}
