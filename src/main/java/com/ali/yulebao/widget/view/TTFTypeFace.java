/*
 * Lazily creates one bold Typeface from the default bold face and returns that same instance on
 * later calls. The context is not read, and if creation throws, null is returned and the next call
 * tries again.
 */
package com.ali.yulebao.widget.view;

import android.content.Context;
import android.graphics.Typeface;

public class TTFTypeFace {
    private static Typeface ttfTypeface = null;

    public static Typeface getTypeface(Context context){
        if (ttfTypeface == null) {
            try {
                ttfTypeface = Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD);
            } catch (Exception e) {
            }
        }
        return ttfTypeface;
    }
}
