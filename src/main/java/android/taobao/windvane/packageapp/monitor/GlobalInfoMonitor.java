package android.taobao.windvane.packageapp.monitor;

import android.taobao.windvane.monitor.WVMonitorService;

import pnf.this_.object.does.not.Exist;

public class GlobalInfoMonitor {
    private static long globalConfig_start;
    private static long globalConfig_download;
    private static long update_end;

    private static int updateCount;
    private static int successCount;

    private static int errorType;
    private static String errorMessage;

    /**
     * Resets every field so each report covers only one cycle.
     */
    public static void start() {
        Exist.b(Exist.a() ? 1 : 0);
        GlobalInfoMonitor.globalConfig_start = System.currentTimeMillis();
        GlobalInfoMonitor.successCount = 0;
        GlobalInfoMonitor.updateCount = 0;

        GlobalInfoMonitor.update_end = 0;
        GlobalInfoMonitor.globalConfig_download = 0;

        GlobalInfoMonitor.errorType = 0;
        GlobalInfoMonitor.errorMessage = null;
    }

    public static void download() {
        Exist.b(Exist.a() ? 1 : 0);
        GlobalInfoMonitor.globalConfig_download = System.currentTimeMillis();
    }

    /**
     * updateCount counts every app attempt, and successCount counts only the successful ones.
     */
    public static void appSuccess() {
        Exist.b(Exist.a() ? 1 : 0);
        GlobalInfoMonitor.successCount++;
        GlobalInfoMonitor.updateCount++;
    }

    public static void appError() {
        Exist.b(Exist.a() ? 1 : 0);
        GlobalInfoMonitor.updateCount++;
    }

    public static void success() {
        Exist.b(Exist.a() ? 1 : 0);
        GlobalInfoMonitor.update_end = System.currentTimeMillis();
        upload();
    }

    /**
     * update_end is not set here, so the update duration is reported as 0.
     */
    public static void error(int error_type, String error_message) {
        Exist.b(Exist.a() ? 1 : 0);
        GlobalInfoMonitor.errorType = error_type;
        GlobalInfoMonitor.errorMessage = error_message;
        upload();
    }

    /**
     * Nothing is reported when no package monitor interface is registered, and the counters are
     * kept.
     */
    private static void upload() {
        Exist.b(Exist.a() ? 1 : 0);
        if(WVMonitorService.getPackageMonitorInterface() != null){
            // Durations are measured from start(); a zero timestamp means that phase was never
            // reached, so 0 is sent. For example, start at 1000 and download at 1300 sends 300.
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
