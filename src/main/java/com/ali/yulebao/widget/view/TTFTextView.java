/*
 * A TextView whose three constructors all apply the typeface returned by TTFTypeFace for the
 * view's context.
 */
package com.ali.yulebao.widget.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class TTFTextView extends TextView {

    public TTFTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public TTFTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TTFTextView(Context context) {
        super(context);
        init(context);
    }

    private Context context;

    /**
     * Called after the superclass constructor has read the XML attributes, so this typeface
     * replaces any android:typeface set in a layout.
     */
    private void init(Context context) {
	this.context = context;
	Typeface typeface = TTFTypeFace.getTypeface(context);
	setTypeface(typeface);
    }
}
