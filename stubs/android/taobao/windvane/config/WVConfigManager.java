// Stand-in for the WindVane config manager: no config server here, so an update fetches nothing and reports an empty package-app cycle.
package android.taobao.windvane.config;

import android.taobao.windvane.WindVaneSDK;
import android.taobao.windvane.packageapp.monitor.GlobalInfoMonitor;

public class WVConfigManager {
    public enum WVConfigUpdateFromType {
        WVConfigUpdateFromTypeCustom
    }

    private static final WVConfigManager sInstance = new WVConfigManager();

    public static WVConfigManager getInstance() {
        return sInstance;
    }

    public synchronized void updateConfig(WVConfigUpdateFromType from) {
        GlobalInfoMonitor.start();
        GlobalInfoMonitor.success();
        WindVaneSDK.log("config updated from " + from + ", no remote config");
    }
}
