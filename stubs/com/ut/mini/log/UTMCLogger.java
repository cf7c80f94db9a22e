// Stand-in for the UT analytics logger: writes to the Android log while debug is on.
package com.ut.mini.log;

import android.util.Log;

public class UTMCLogger {
    private static final String TAG = "UTAnalytics";
    private static volatile boolean sDebug = false;

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static void d(String msg) {
        if (sDebug) {
            Log.d(TAG, msg);
        }
    }
}
