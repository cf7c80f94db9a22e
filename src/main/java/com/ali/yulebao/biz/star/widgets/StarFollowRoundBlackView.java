/*
 * Subclass of StarFollowRoundView that adds only the three standard constructors, so it behaves
 * exactly like its parent but can be named as its own type in layouts.
 */
package com.ali.yulebao.biz.star.widgets;

import android.content.Context;
import android.util.AttributeSet;

public class StarFollowRoundBlackView extends StarFollowRoundView {
    public StarFollowRoundBlackView(Context context) {
        super(context);
    }

    public StarFollowRoundBlackView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StarFollowRoundBlackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
