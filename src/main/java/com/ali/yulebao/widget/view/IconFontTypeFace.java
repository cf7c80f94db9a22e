/*
 * Loads the icon font from assets on first use and shares it statically. If loading throws, null
 * is returned and the next call tries again.
 */
package com.ali.yulebao.widget.view;

import android.content.Context;
import android.graphics.Typeface;

public class IconFontTypeFace {
	
	private static Typeface ttfTypeface = null;

	public static Typeface getTypeface(Context context) {
		if (ttfTypeface == null) {
			try {
				ttfTypeface = Typeface.createFromAsset(context.getAssets(),"font/iconfont.ttf");
			} catch (Exception e) {
			}
		}
		return ttfTypeface;
	}
}
