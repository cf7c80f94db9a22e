// Stand-in for the AliUser login SDK's user-action monitor: writes the actions to the log.
package com.ali.user.mobile.utils;

import android.app.Activity;
import android.util.Log;

public class MonitorUtil {
    public static void writeLog(String action, String target, String extra, Activity activity) {
        Log.i("AliUserMonitor", action + " " + target + (extra == null ? "" : " " + extra)
                + (activity == null ? "" : " @" + activity.getClass().getSimpleName()));
    }
}
