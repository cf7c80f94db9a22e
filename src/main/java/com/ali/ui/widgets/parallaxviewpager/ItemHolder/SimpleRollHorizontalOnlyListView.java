/*
 * Builds the horizontal-only parallax table with a fixed spacing of 0.30 and zero delay, rather
 * than the settable values on the base class.
 */
package com.ali.ui.widgets.parallaxviewpager.ItemHolder;

import android.content.Context;
import android.util.AttributeSet;

import com.ali.ui.widgets.parallaxviewpager.ParallaxInfo;

import java.util.ArrayList;
import java.util.List;

public class SimpleRollHorizontalOnlyListView extends AbstractRollHorizontalOnlyListView {

    public SimpleRollHorizontalOnlyListView(Context context) {
        super(context);
    }

    public SimpleRollHorizontalOnlyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleRollHorizontalOnlyListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public List<ParallaxInfo> createParallaxInfo() {
        List<ParallaxInfo> parallaxInfos = new ArrayList<>();
        int childCount = getChildCount();
        // With no rows attached yet, the list stays empty, and no rows are moved until it is
        // rebuilt after the next idle frame.
        if (childCount > 0) {

            float delayPercent = 0.0f;
            float xOffestBetweenItem = 0.30f;
            // Loops to childCount inclusive, giving childCount + 1 entries, where row i gets
            // xPercent ±0.30·i. For example, row 0 gets 0, row 3 gets ±0.90, and row 4's ±1.20 is
            // clamped to ±0.99.
            for (int i = 0; i <= childCount; i++) {
                ParallaxInfo parallaxInfo;

                parallaxInfo = new ParallaxInfo();

                parallaxInfo.leftParams.delayPercent = delayPercent;
                parallaxInfo.leftParams.xPercent = -xOffestBetweenItem * i;
                parallaxInfo.leftParams.xPercent = Math.max(-0.99f, parallaxInfo.leftParams.xPercent);

                parallaxInfo.rightParams.delayPercent = delayPercent;
                parallaxInfo.rightParams.xPercent = xOffestBetweenItem * i;
                parallaxInfo.rightParams.xPercent = Math.min(0.99f, parallaxInfo.rightParams.xPercent);
                parallaxInfo.rightParams.alpha = 1.0f;

                parallaxInfos.add(parallaxInfo);
            }
        }

        return parallaxInfos;
    }

}
