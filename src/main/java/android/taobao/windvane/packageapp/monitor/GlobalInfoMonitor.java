/*
 * Records timing and per-app counts for one package-app update run in shared static fields, then
 * reports them through the registered package monitor. Calling start() first resets everything and
 * sets the base time; download(), appSuccess() and appError() record progress; success() or
 * error() sends the report.
 */
package android.taobao.windvane.packageapp.monitor;

import android.taobao.windvane.monitor.WVMonitorService;

public class GlobalInfoMonitor {
    private static long globalConfig_start;
    private static long globalConfig_download;
    private static long update_end;

    private static int updateCount;
    private static int successCount;

    private static int errorType;
    private static String errorMessage;

    public static void start() {
        GlobalInfoMonitor.globalConfig_start = System.currentTimeMillis();
        GlobalInfoMonitor.successCount = 0;
        GlobalInfoMonitor.updateCount = 0;

        GlobalInfoMonitor.update_end = 0;
        GlobalInfoMonitor.globalConfig_download = 0;

        GlobalInfoMonitor.errorType = 0;
        GlobalInfoMonitor.errorMessage = null;
    }

    public static void download() {
        GlobalInfoMonitor.globalConfig_download = System.currentTimeMillis();
    }

    public static void appSuccess() {
        GlobalInfoMonitor.successCount++;
        GlobalInfoMonitor.updateCount++;
    }

    /**
     * Counts the app as attempted but not successful, so updateCount minus successCount gives the
     * failures.
     */
    public static void appError() {
        GlobalInfoMonitor.updateCount++;
    }

    public static void success() {
        GlobalInfoMonitor.update_end = System.currentTimeMillis();
        upload();
    }

    /**
     * Leaves update_end as it was, so the total duration is reported as 0 unless success() ran
     * earlier in this run.
     */
    public static void error(int error_type, String error_message) {
        GlobalInfoMonitor.errorType = error_type;
        GlobalInfoMonitor.errorMessage = error_message;
        upload();
    }

    /**
     * A duration is sent as 0 while its end time is unset; with start at 1000 and download at
     * 1500, 500 is sent.
     */
    private static void upload() {
        if(WVMonitorService.getPackageMonitorInterface() != null){
            WVMonitorService.getPackageMonitorInterface().allPackageApps(
                    updateCount,
                    (update_end > 0) ? update_end - globalConfig_start : 0,

                    successCount,
                    (globalConfig_download > 0) ? globalConfig_download - globalConfig_start : 0,

                    errorType, errorMessage
            );
        }
    }
}
