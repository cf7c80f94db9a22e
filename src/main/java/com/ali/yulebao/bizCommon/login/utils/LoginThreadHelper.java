package com.ali.yulebao.bizCommon.login.utils;

import android.os.Handler;
import android.os.Looper;

public class LoginThreadHelper {
    private static final Handler sUIHandler = new Handler(Looper.getMainLooper());

    /**
     * Runs the task at once when called on the UI thread, otherwise posts it there.
     */
    public static void runOnUIThread(LoginTask task) {
        if (task == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            sUIHandler.post(task);
        }
    }
}
