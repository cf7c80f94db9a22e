/*
 * A TextView that turns off the extra font padding when it is built, so its text sits closer to
 * the view's top and bottom edges.
 */
package com.ali.yulebao.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class NoFontPaddingTextView extends TextView{
	private Paint.FontMetricsInt mFontMatrics = null;

	public NoFontPaddingTextView(Context context) {
		super(context);
		init();
	}
	public NoFontPaddingTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	public NoFontPaddingTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	private void init(){
		setIncludeFontPadding(false);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		// The paint's font metrics are read on the first draw only. Later changes to text size or
		// typeface do not refresh them.
		if(mFontMatrics==null){
			mFontMatrics = new Paint.FontMetricsInt();
			getPaint().getFontMetricsInt(mFontMatrics);
		}
		
		super.onDraw(canvas);
	}
	
	
}
