/*
 * A Button that, from each of its constructors, replaces its font with the typeface that
 * TTFTypeFace.getTypeface returns for its context.
 */
package com.ali.yulebao.widget.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

public class TTFButton extends Button  {

	private Context context;

	public TTFButton(Context context) {
		super(context);
		init(context);
	}

	public TTFButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public TTFButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * All three constructors call this after super, so the font is set whether the button is made
	 * in code or inflated from XML.
	 */
	private void init(Context context) {
		this.context = context;
		Typeface typface = TTFTypeFace.getTypeface(context);
		setTypeface(typface);
	}
}
