/*
 * Builds one oval dot view per page, each with its own GradientDrawable, then recolours the dots
 * as pages change. init sets the count and selects the first dot; playTo and playBy only recolour.
 */
package com.ali.yulebao.widget.inputpanel.panel.emoticon.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Row of dots, one per page of the current emoticon set; the dot of the shown page is dark.
 */
public class EmoticonsIndicatorView extends LinearLayout {
    private static final int COLOR_NORMAL = 0xffd8d8d8;
    private static final int COLOR_SELECTED = 0xff8a8a8a;
    private static final int DOT_DP = 6;

    public EmoticonsIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /** Shows count dots with the first one selected. */
    public void init(int count) {
        setIndicatorCount(count);
        playTo(0);
    }

    public void setIndicatorCount(int count) {
        removeAllViews();
        // Dots are DOT_DP dp square with half a dot of margin on each side, so their centres sit
        // two dots apart.
        int size = (int) (DOT_DP * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            // Each dot gets a new drawable because playTo casts and recolours every background
            // separately.
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(COLOR_NORMAL);
            dot.setBackgroundDrawable(shape);
            LayoutParams lp = new LayoutParams(size, size);
            lp.leftMargin = size / 2;
            lp.rightMargin = size / 2;
            addView(dot, lp);
        }
    }

    /**
     * A position outside 0..count-1 leaves every dot unselected.
     */
    public void playTo(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            ((GradientDrawable) getChildAt(i).getBackground()).setColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }

    /**
     * Only the new position matters; oldPosition is ignored.
     */
    public void playBy(int oldPosition, int newPosition) {
        playTo(newPosition);
    }
}
