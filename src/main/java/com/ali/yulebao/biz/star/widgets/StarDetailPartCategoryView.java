/*
 * Plain FrameLayout subclass with only the standard constructors; StarDetailVeticalHookerView
 * finds it by id and places it above the content list.
 */
package com.ali.yulebao.biz.star.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class StarDetailPartCategoryView extends FrameLayout {
    public StarDetailPartCategoryView(Context context) {
        super(context);
    }

    public StarDetailPartCategoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StarDetailPartCategoryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
