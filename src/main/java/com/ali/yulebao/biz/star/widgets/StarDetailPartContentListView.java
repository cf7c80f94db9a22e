/*
 * Plain FrameLayout subclass with only the standard constructors; StarDetailVeticalHookerView
 * finds it by id, measures it with the parent's height spec and lays it out below the category
 * view.
 */
package com.ali.yulebao.biz.star.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class StarDetailPartContentListView extends FrameLayout {
    public StarDetailPartContentListView(Context context) {
        super(context);
    }

    public StarDetailPartContentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StarDetailPartContentListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
