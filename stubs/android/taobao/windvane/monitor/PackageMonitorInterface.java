// Stand-in for the WindVane package-app monitor callback that GlobalInfoMonitor reports to.
package android.taobao.windvane.monitor;

public interface PackageMonitorInterface {
    void allPackageApps(int updateCount, long updateTime, int successCount, long downloadTime, int errorType,
            String errorMessage);
}
