/*
 * Clickable text span that draws its text without an underline; clicks do nothing unless a
 * subclass overrides onClick.
 */
package com.ali.yulebao.biz.topics.widgets;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public abstract class NoUnderLineClickSpan extends ClickableSpan {

	@Override
	public void onClick(View widget) {

	}

	@Override
    public void updateDrawState(TextPaint ds) {
        // Without a call to super.updateDrawState, no link color is applied, so the span keeps the
        // surrounding text color.
        ds.setUnderlineText(false);
    }

}
