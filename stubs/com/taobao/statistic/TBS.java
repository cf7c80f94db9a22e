// Stand-in for the legacy TBS statistics API: the crash-handler listener type that the app implements.
package com.taobao.statistic;

public class TBS {

    public static class CrashHandler {
        public interface OnCrashCaughtListener {
            Arg OnCrashCaught(Thread thread, Throwable ex, Arg arg);
        }
    }
}
