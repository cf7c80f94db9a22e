// Stand-in for the WindVane offline package-app manager: no packages are downloaded.
package android.taobao.windvane.packageapp;

import android.content.Context;

public class WVPackageAppManager {
    private static final WVPackageAppManager sInstance = new WVPackageAppManager();

    public static WVPackageAppManager getInstance() {
        return sInstance;
    }

    public void init(Context context, boolean enabled) {
    }
}
