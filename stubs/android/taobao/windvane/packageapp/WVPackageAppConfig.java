// Stand-in for the WindVane offline package-app configuration the app registers.
package android.taobao.windvane.packageapp;

public class WVPackageAppConfig {
}
