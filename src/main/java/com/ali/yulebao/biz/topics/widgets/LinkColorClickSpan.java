/*
 * Clickable text span, inherited from NoUnderLineClickSpan, that paints its text a fixed blue (RGB
 * 42,142,255). onClick does nothing, so a subclass supplies the click behaviour.
 */
package com.ali.yulebao.biz.topics.widgets;

import android.graphics.Color;
import android.text.TextPaint;
import android.view.View;

public abstract class LinkColorClickSpan extends NoUnderLineClickSpan {

	private int color = Color.rgb(42, 142, 255);

	@Override
	public void onClick(View v) {

	}

	@Override
	public void updateDrawState(TextPaint ds) {
		ds.setColor(color);
		super.updateDrawState(ds);
	}

}
