/*
 * Normalizes a string: TextUtils.isEmpty treats null and zero length alike, so null and "" both
 * return "", while " " is returned unchanged.
 */
package com.ali.yulebao.net.pojo.model;

import android.text.TextUtils;

public class ModelUtil {
    public static String getString(String str) {
        String s = str;
        if (TextUtils.isEmpty(str)) s = "";
        return s;
    }
}
