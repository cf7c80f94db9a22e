package com.ali.yulebao.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts from any context. The application context is used so a toast may outlive the
 * activity that shows it.
 */
public class ToastUtils {

    public static Toast create(Context context, String text, int duration) {
        return Toast.makeText(context.getApplicationContext(), text, duration);
    }

    public static void show(Context context, String text) {
        if (context == null || text == null) {
            return;
        }
        create(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int resId) {
        show(context, resId, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, int resId, int duration) {
        if (context == null) {
            return;
        }
        create(context, context.getString(resId), duration).show();
    }
}
