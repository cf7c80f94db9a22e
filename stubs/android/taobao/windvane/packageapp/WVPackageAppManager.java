// Stand-in for the WindVane offline package-app manager: keeps its context and switch; no packages are downloaded.
package android.taobao.windvane.packageapp;

import android.content.Context;

public class WVPackageAppManager {
    private static final WVPackageAppManager sInstance = new WVPackageAppManager();
    private Context mContext;
    private boolean mEnabled;

    public static WVPackageAppManager getInstance() {
        return sInstance;
    }

    public synchronized void init(Context context, boolean enabled) {
        mContext = context.getApplicationContext();
        mEnabled = enabled;
    }
}
