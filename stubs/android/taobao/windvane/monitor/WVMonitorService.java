// Stand-in for the WindVane monitor registry: holds the package-app monitor, if one is set.
package android.taobao.windvane.monitor;

public class WVMonitorService {
    private static PackageMonitorInterface sPackageMonitor;

    public static PackageMonitorInterface getPackageMonitorInterface() {
        return sPackageMonitor;
    }

    public static void registerPackageMonitor(PackageMonitorInterface monitor) {
        sPackageMonitor = monitor;
    }
}
