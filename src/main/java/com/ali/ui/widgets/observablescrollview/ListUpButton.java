package com.ali.ui.widgets.observablescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Button laid over a list to take it back to the top. Its image and placement come from the layout
 * that holds it.
 */
public class ListUpButton extends ImageView {

    public ListUpButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
