package com.ali.yulebao.biz.topics.widgets;

import android.graphics.Color;
import android.text.TextPaint;
import android.view.View;

/**
 * Clickable span for names. It paints the text slate blue (RGB 87,107,149) with fake bold, then
 * defers to NoUnderLineClickSpan. onClick is empty, so subclasses handle the click.
 */
public abstract class NameColorClickSpan extends NoUnderLineClickSpan {

	private int color = Color.rgb(87, 107, 149);

	@Override
	public void onClick(View v) {

	}

	@Override
	public void updateDrawState(TextPaint ds) {
		ds.setColor(color);
		ds.setFakeBoldText(true);
		super.updateDrawState(ds);
	}

}
