// Stand-in for the legacy TBS statistics API: events are kept in memory and logged, nothing is uploaded.
package com.taobao.statistic;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class TBS {
    private static final String TAG = "TBS";
    private static final int MAX_KEPT = 500;
    private static final List<String> sEvents = new ArrayList<String>();

    static void keep(String event) {
        synchronized (sEvents) {
            if (sEvents.size() >= MAX_KEPT) {
                sEvents.remove(0);
            }
            sEvents.add(event);
        }
        Log.d(TAG, event);
    }

    /** The events committed so far, oldest first. */
    public static List<String> getEvents() {
        synchronized (sEvents) {
            return new ArrayList<String>(sEvents);
        }
    }

    public static class CrashHandler {
        public interface OnCrashCaughtListener {
            Arg OnCrashCaught(Thread thread, Throwable ex, Arg arg);
        }
    }

    public static class Ext {
        public static void commitEvent(String page, int eventId, String arg1, Object arg2, Object arg3, String arg4) {
            keep(page + "," + eventId + "," + arg1 + "," + arg2 + "," + arg3 + "," + arg4);
        }

        public static void commitEvent(String page, int eventId, String arg1, String arg4) {
            keep(page + "," + eventId + "," + arg1 + ",,," + arg4);
        }
    }
}
