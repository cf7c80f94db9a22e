package com.ali.user.thread;

import android.util.Log;

/**
 * A runnable that executes a login task and logs any failure.
 */
public abstract class LoginTask implements Runnable {

    public static final String TAG = "LoginTask";

    @Override
    public void run() {
        // Exceptions from excuteTask are logged and swallowed; Errors are not caught and still
        // escape run.
        try {
            excuteTask();
        } catch (Exception ex) {
            Log.w(TAG, "LoginTask excute failed, reset login status; message=" + ex.getMessage());
            ex.printStackTrace();
        }
    }

    public abstract void excuteTask();
}
