/*
 * Finds the text of each known emoticon in a Spannable and covers each occurrence with an
 * ImageSpan of the matching drawable. Each picture is sized in pixels, or to the font height. The
 * two outer setTextFace overloads narrow the work to a range that the third one searches. The
 * emoticon list comes from EmoticonsUtils and is loaded on first use.
 */
package com.ali.yulebao.widget.inputpanel.panel.emoticon.utils;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ali.yulebao.widget.inputpanel.panel.emoticon.bean.EmoticonBean;
import com.ali.yulebao.widget.inputpanel.panel.emoticon.builder.EmoticonsUtils;

/**
 * Puts the picture of each known emoticon over its text. width and height size the pictures in
 * pixels; WRAP_CONTENT (-2) takes the font height. An emoticon whose picture is not among the
 * drawables stays as text.
 */
public class EmoticonsRexgexUtils {

    /**
     * Gives the height of one line of the TextView's font: descent minus ascent (ascent is
     * negative), rounded up. For example, ascent -30.2 and descent 7.9 give 39.
     */
    public static int getFontHeight(TextView tv) {
        Paint.FontMetrics fm = tv.getPaint().getFontMetrics();
        return (int) Math.ceil(fm.descent - fm.ascent);
    }

    public static void setTextFace(Context context, TextView tv, String content, Spannable spannable, int width, int height) {
        setTextFace(context, getFontHeight(tv), content, spannable, width, height);
    }

    public static void setTextFace(Context context, int fontHeight, String content, Spannable spannable, int width, int height) {
        if (content != null) {
            // The range is capped at the shorter of content and spannable, so a content longer
            // than the spannable cannot push the search past its end.
            setTextFace(context, fontHeight, spannable, 0, Math.min(content.length(), spannable.length()), width, height);
        }
    }

    /** Spans the emoticons found between from and to (end exclusive). */
    public static void setTextFace(Context context, int fontHeight, Spannable spannable, int from, int to, int width, int height) {
        int w = width == ViewGroup.LayoutParams.WRAP_CONTENT ? fontHeight : width;
        int h = height == ViewGroup.LayoutParams.WRAP_CONTENT ? fontHeight : height;
        String text = spannable.toString();
        for (EmoticonBean bean : EmoticonsUtils.getEmoticons(context)) {
            String code = bean.getContent();
            if (code == null || code.length() == 0) {
                continue;
            }
            // Only the first hit is checked here, so an emoticon absent from the range costs no
            // drawable lookup.
            int index = text.indexOf(code, from);
            if (index < 0 || index + code.length() > to) {
                continue;
            }
            int resId = getDrawableId(context, bean.getIconName());
            if (resId == 0) {
                continue;
            }
            // Each later occurrence that ends by to gets a Drawable fetched for it, with the same
            // bounds. The search resumes after the match, so occurrences never overlap.
            while (index >= 0 && index + code.length() <= to) {
                Drawable drawable = context.getResources().getDrawable(resId);
                drawable.setBounds(0, 0, w, h);
                spannable.setSpan(new ImageSpan(drawable), index, index + code.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                index = text.indexOf(code, index + code.length());
            }
        }
    }

    /** Drawable named like the file without its extension ("emoji_0x1f604"), or 0. */
    private static int getDrawableId(Context context, String iconName) {
        if (iconName == null) {
            return 0;
        }
        // Only the last extension is cut, so "a.b.png" becomes "a.b"; a name starting with a dot
        // is kept whole.
        int dot = iconName.lastIndexOf('.');
        String name = dot > 0 ? iconName.substring(0, dot) : iconName;
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
