/*
 * Tells whether the running platform is at API level 16 (Jelly Bean) or later.
 */
package com.alibaba.wireless.omni.layout.utils;

import android.os.Build;

/**
 * Platform version checks.
 */
public class VersionUtils {

    public static boolean hasJellyBean() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }
}
