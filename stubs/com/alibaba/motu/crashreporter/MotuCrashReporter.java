// Stand-in for the Motu crash reporter: logs each uncaught crash and hands it on to the previous handler; uploads nothing.
package com.alibaba.motu.crashreporter;

import android.app.Application;
import android.util.Log;

public class MotuCrashReporter {
    private static final MotuCrashReporter sInstance = new MotuCrashReporter();

    private volatile String mUserNick;
    private boolean mEnabled;

    public static MotuCrashReporter getInstance() {
        return sInstance;
    }

    /**
     * This stub keeps only userNick; app, appKey, appVersion, ttid and config, which Motu uses for
     * its reports, are ignored.
     */
    public synchronized void enable(Application app, String appKey, String appVersion, String ttid, String userNick,
            ReporterConfigure config) {
        mUserNick = userNick;
        if (mEnabled) {
            return;
        }
        mEnabled = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                Log.e("MotuCrashReporter", "crash in " + thread.getName() + " (user " + mUserNick + ")", ex);
                if (previous != null) {
                    previous.uncaughtException(thread, ex);
                }
            }
        });
    }

    public void setUserNick(String nick) {
        mUserNick = nick;
    }
}
