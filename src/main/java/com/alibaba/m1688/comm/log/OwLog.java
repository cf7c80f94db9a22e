/*
 * Static wrappers over android.util.Log: info under the caller's tag, throwables under a fixed tag
 * with their trace.
 */
package com.alibaba.m1688.comm.log;

import android.util.Log;

/**
 * Log of the 1688 common library.
 */
public class OwLog {

    private static final String TAG = "OwLog";

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(Throwable e) {
        Log.e(TAG, String.valueOf(e), e);
    }
}
