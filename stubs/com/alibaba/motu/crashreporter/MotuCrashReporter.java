// Stand-in for the Motu crash reporter: writes each uncaught crash to a local file (files/crash), uploads nothing.
package com.alibaba.motu.crashreporter;

import android.app.Application;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class MotuCrashReporter {
    private static final String TAG = "MotuCrashReporter";
    private static final MotuCrashReporter sInstance = new MotuCrashReporter();

    private File mCrashDir;
    private String mAppKey;
    private String mAppVersion;
    private String mTtid;
    private volatile String mUserNick;
    private ReporterConfigure mConfig = new ReporterConfigure();
    private final Set<String> mReported = new HashSet<String>();
    private boolean mEnabled;

    public static MotuCrashReporter getInstance() {
        return sInstance;
    }

    public synchronized void enable(Application app, String appKey, String appVersion, String ttid, String userNick,
            ReporterConfigure config) {
        mCrashDir = new File(app.getFilesDir(), "crash");
        mAppKey = appKey;
        mAppVersion = appVersion;
        mTtid = ttid;
        mUserNick = userNick;
        if (config != null) {
            mConfig = config;
        }
        if (mEnabled) {
            return;
        }
        mEnabled = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                try {
                    writeReport(thread, ex);
                } catch (Throwable t) {
                    Log.e(TAG, "crash report not written", t);
                }
                if (previous != null) {
                    previous.uncaughtException(thread, ex);
                }
            }
        });
    }

    public void setUserNick(String nick) {
        mUserNick = nick;
    }

    synchronized void writeReport(Thread thread, Throwable ex) throws Exception {
        String key = String.valueOf(Log.getStackTraceString(ex).hashCode());
        if (mConfig.enableDeduplication && !mReported.add(key)) {
            return;
        }
        if (!mCrashDir.isDirectory() && !mCrashDir.mkdirs()) {
            return;
        }
        File file = new File(mCrashDir, "crash_" + System.currentTimeMillis() + ".txt");
        PrintWriter out = new PrintWriter(new FileWriter(file));
        try {
            out.println("appKey=" + mAppKey);
            out.println("appVersion=" + mAppVersion);
            out.println("ttid=" + mTtid);
            out.println("userNick=" + mUserNick);
            out.println("thread=" + thread.getName());
            ex.printStackTrace(out);
            if (mConfig.enableDumpAllThread) {
                for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
                    out.println();
                    out.println("\"" + e.getKey().getName() + "\"");
                    for (StackTraceElement el : e.getValue()) {
                        out.println("    at " + el);
                    }
                }
            }
        } finally {
            out.close();
        }
        if (mConfig.enableDebug) {
            Log.d(TAG, "crash written to " + file);
        }
    }
}
