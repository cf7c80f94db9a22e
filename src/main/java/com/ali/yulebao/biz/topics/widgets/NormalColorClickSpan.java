package com.ali.yulebao.biz.topics.widgets;

import android.text.TextPaint;
import android.view.View;

/**
 * Clickable span that adds no styling of its own to NoUnderLineClickSpan; subclasses supply
 * onClick.
 */
public abstract class NormalColorClickSpan extends NoUnderLineClickSpan {

	@Override
	public void onClick(View v) {

	}

	@Override
	public void updateDrawState(TextPaint ds) {

		super.updateDrawState(ds);
	}

}
