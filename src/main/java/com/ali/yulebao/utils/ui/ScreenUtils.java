package com.ali.yulebao.utils.ui;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size and density, read once by init(Context) at startup, plus dp and px conversions.
 * StatusBarHeight is set by the main activity.
 */
public class ScreenUtils {
    public static int ScreenWidth;
    public static int ScreenHeight;
    public static double ScreenDensity;
    public static int StatusBarHeight;

    public static void init(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        ScreenWidth = dm.widthPixels;
        ScreenHeight = dm.heightPixels;
        ScreenDensity = dm.density;
        StatusBarHeight = getStatusHeight(context);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Height of the status bar from the system dimension, or 0 when there is none. */
    public static int getStatusHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /** Rounded to the nearest pixel. */
    public static int dpToPxInt(Context context, float dp) {
        return (int) (dpToPx(context, dp) + 0.5f);
    }

    public static float pxToDp(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().density;
    }

    /** Rounded up to a whole dp. */
    public static int pxToDpCeilInt(Context context, float px) {
        return (int) Math.ceil(pxToDp(context, px));
    }
}
