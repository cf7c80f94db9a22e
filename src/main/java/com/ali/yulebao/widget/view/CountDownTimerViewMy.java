/*
 * A variant of the countdown row that only replaces the default appearance values, leaving all
 * timing logic to the base class.
 */
package com.ali.yulebao.widget.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.taobao.android.taotv.yulebao.R;

public class CountDownTimerViewMy extends CountDownTimerView {

    public CountDownTimerViewMy(Context context) {
        super(context);
    }

    public CountDownTimerViewMy(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownTimerViewMy(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void initAttributes(Context context) {
        // The base defaults are applied first, and then each one that differs is overwritten.
        super.initAttributes(context);
        contentGravity = 0x50;
        // Empty text becomes a single space when the base init builds the cells.
        descText = "";
        descTextSizeSP = 12;
        descTextBgResID = 0;
        descTextColor = Color.parseColor("#333333");
        timeTextSizeSP = 12;
        timeTextBgResID = 0;
        timeNumberSizeSP = 12;
        timeNumberBgResID = R.drawable.user_time_countbg;
        timeNumberColor = Color.parseColor("#ffffff");
        // If creating the font throws, the bold default set by the base class stays in place.
        try {
            Typeface font = Typeface.create("Helvetica", Typeface.NORMAL);
            timeNumberFont = font;
        } catch (Exception e) {
        }
        // The measurement is repeated because the base class measured with its own size and font.
        measureTimeNumberWidth();
        numberPaddingDp = 2;
    }

}
