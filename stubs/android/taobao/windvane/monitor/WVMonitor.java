// Stand-in for the WindVane performance monitor: reports package-app cycles to the log, uploads nothing.
package android.taobao.windvane.monitor;

import android.taobao.windvane.WindVaneSDK;

public class WVMonitor {
    public static void init() {
        WVMonitorService.registerPackageMonitor(new PackageMonitorInterface() {
            @Override
            public void allPackageApps(int updateCount, long updateTime, int successCount, long downloadTime,
                    int errorType, String errorMessage) {
                WindVaneSDK.log("package apps: " + successCount + "/" + updateCount + " in " + updateTime
                        + " ms, download " + downloadTime + " ms, error " + errorType + " " + errorMessage);
            }
        });
    }
}
