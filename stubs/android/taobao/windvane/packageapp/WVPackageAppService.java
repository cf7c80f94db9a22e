// Stand-in for the WindVane package-app service: takes the app's configuration; no packages are served.
package android.taobao.windvane.packageapp;

public class WVPackageAppService {
    public static void registerWvPackageAppConfig(WVPackageAppConfig config) {
    }
}
