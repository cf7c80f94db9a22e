/*
 * Tests whether a string is null, empty, or only characters up to U+0020.
 */
package com.taobao.android.taotv.mediaplayer.util;

public class StringUtil {

    public static boolean isNullOrEmptyOrSpace(String str) {
        return str == null || str.trim().length() == 0;
    }
}
