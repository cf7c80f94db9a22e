package com.taobao.android.taotv.mediaplayer.util;

import android.util.Log;

/**
 * Log of the media player. Debug and info lines are written only while debugging is on.
 */
public class LogUtil {

    private static final String TAG = "TaoPlayer";

    private static boolean sDebug = true;

    /**
     * Turns debugging on when the player's log tag is loggable at DEBUG ("setprop log.tag.TaoPlayer
     * DEBUG"), and returns 1 if it is on, else 0.
     */
    public static int getDebugSetting() {
        sDebug = Log.isLoggable(TAG, Log.DEBUG);
        return sDebug ? 1 : 0;
    }

    public static void DEBUG(String tag, String msg) {
        d(tag, msg);
    }

    public static void d(String tag, String msg) {
        if (sDebug) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (sDebug) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
