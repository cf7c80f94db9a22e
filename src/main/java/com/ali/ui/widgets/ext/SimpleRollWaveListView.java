/*
 * Supplies concrete parallax offsets to AbstractRollWaveListView by deriving left and right
 * horizontal percentages from item heights relative to the list height. createParallaxInfo is the
 * override in use; createParallaxInfo_delete builds a list of the same length from a fixed 0.3
 * step per index. Both return an empty list when the view has no children.
 */
package com.ali.ui.widgets.ext;

import android.content.Context;
import android.util.AttributeSet;

import com.ali.ui.widgets.parallaxviewpager.ItemHolder.AbstractRollWaveListView;
import com.ali.ui.widgets.parallaxviewpager.ParallaxInfo;

import java.util.ArrayList;
import java.util.List;

public class SimpleRollWaveListView extends AbstractRollWaveListView {

    public SimpleRollWaveListView(Context context) {
        super(context);
    }

    public SimpleRollWaveListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleRollWaveListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Gives childCount + 1 entries, each using the first child's height, with offsets growing by
     * that height per step and clamped to ±0.99. Example: height 1000, item 200 gives ±0.2, ±0.4,
     * ±0.6, ±0.8, then ±1.0 clamped to ±0.99.
     */
    @Override
    public List<ParallaxInfo> createParallaxInfo() {
        List<ParallaxInfo> parallaxInfoList = new ArrayList<ParallaxInfo>();

        int childCount = getChildCount();

        // If this is 0 while items have height, the divisions give infinities, which the clamps
        // turn into ±0.99.
        int holderHeight = getHeight();

        if (childCount > 0) {


            float lastXPrecent = 0;
            for (int i = 0; i <= childCount; i++) {
                ParallaxInfo info = new ParallaxInfo();
                int itemHeight = getChildAt(0).getHeight();

                // Offset grows with the accumulated item height relative to the holder height
                info.leftParams.xPercent = -1.0f * (itemHeight + lastXPrecent) / holderHeight;


                info.rightParams.xPercent = (itemHeight + lastXPrecent) * 1.0f / holderHeight;

                info.leftParams.xPercent = Math.max(-0.99f, info.leftParams.xPercent);
                info.rightParams.xPercent = Math.min(0.99f, info.rightParams.xPercent);

                // Accumulates the height so each later entry is one item height farther out.
                lastXPrecent += itemHeight;
                parallaxInfoList.add(info);

            }
        }


        return parallaxInfoList;

    }

    /**
     * Offsets are 0.3 times the index: 0, ±0.3, ±0.6, ±0.9, then ±1.2 clamped to ±0.99.
     */
    public List<ParallaxInfo> createParallaxInfo_delete() {
        List<ParallaxInfo> parallaxInfoList = new ArrayList<ParallaxInfo>();

        int childCount = getChildCount();

        if (childCount > 0) {

            float xselfDelayPercentAccordingHolderWidth = 0.00f;
            float xOffestBetweenItem = 0.3f;

            for (int i = 0; i <= childCount; i++) {
                ParallaxInfo info = new ParallaxInfo();
                info.leftParams.delayPercent = xselfDelayPercentAccordingHolderWidth;
                info.leftParams.xPercent = -xOffestBetweenItem * i;

                info.leftParams.xPercent = Math.max(-0.99f, info.leftParams.xPercent);
                info.rightParams.delayPercent = xselfDelayPercentAccordingHolderWidth;

                info.rightParams.xPercent = xOffestBetweenItem * i;
                info.rightParams.xPercent = Math.min(0.99f, info.rightParams.xPercent);
                // Only the right side gets an explicit alpha of 1.0; the left keeps ParallaxInfo's
                // default.
                info.rightParams.alpha = 1.0f;
                parallaxInfoList.add(info);

            }
        }


        return parallaxInfoList;

    }
}
