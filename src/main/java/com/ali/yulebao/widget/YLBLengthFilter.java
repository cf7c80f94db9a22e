package com.ali.yulebao.widget;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Length limit where a character outside ASCII (such as a Chinese one) counts as two and an ASCII
 * character as one. Text that would pass the limit is cut to what still fits.
 */
public class YLBLengthFilter implements InputFilter {
    private final int mMax;

    public YLBLengthFilter(int max) {
        mMax = max;
    }

    private static int weight(char c) {
        return c < 0x80 ? 1 : 2;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int kept = 0;
        for (int i = 0; i < dest.length(); i++) {
            if (i < dstart || i >= dend) {
                kept += weight(dest.charAt(i));
            }
        }
        int room = mMax - kept;
        int i = start;
        while (i < end && room - weight(source.charAt(i)) >= 0) {
            room -= weight(source.charAt(i));
            i++;
        }
        if (i == end) {
            return null;
        }
        // do not split a surrogate pair
        if (i > start && Character.isHighSurrogate(source.charAt(i - 1))) {
            i--;
        }
        return source.subSequence(start, i);
    }
}
