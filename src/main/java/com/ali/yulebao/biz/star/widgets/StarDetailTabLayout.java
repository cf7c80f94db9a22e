/*
 * Tab layout for the star detail page that only recolors the inherited baseLine and contentView
 * with fixed ARGB values.
 */
package com.ali.yulebao.biz.star.widgets;

import android.content.Context;

import com.ali.yulebao.framework.tabpager.TabPagerTabLayout;

public class StarDetailTabLayout extends TabPagerTabLayout {
    public StarDetailTabLayout(Context context) {
        super(context);
        baseLine.setBackgroundColor(0xFFFF3438);
        contentView.setBackgroundColor(0xFF2F2D2E);
    }
}
