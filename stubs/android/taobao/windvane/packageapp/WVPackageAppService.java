// Stand-in for the WindVane package-app service: keeps the registered configuration.
package android.taobao.windvane.packageapp;

public class WVPackageAppService {
    private static WVPackageAppConfig sConfig;

    public static synchronized void registerWvPackageAppConfig(WVPackageAppConfig config) {
        sConfig = config;
    }
}
