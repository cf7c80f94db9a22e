// Stand-in for the UT analytics log uploader: logs are handed to the local tracker store, nothing is sent.
package com.ut.mini.core;

import com.ut.mini.UTAnalytics;

import java.util.Map;

public class UTMCLogTransferMain {
    private static final UTMCLogTransferMain sInstance = new UTMCLogTransferMain();

    public static UTMCLogTransferMain getInstance() {
        return sInstance;
    }

    /** Keeps the given log; null only asks to flush, and nothing waits to be flushed here. */
    public void transferLog(Map<String, String> log) {
        if (log != null) {
            UTAnalytics.getInstance().getDefaultTracker().send(log);
        }
    }
}
