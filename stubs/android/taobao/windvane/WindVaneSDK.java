// Stand-in for the WindVane hybrid container SDK entry point: keeps the app's settings; pages load through the platform WebView.
package android.taobao.windvane;

import android.content.Context;
import android.taobao.windvane.config.EnvEnum;
import android.taobao.windvane.config.WVAppParams;
import android.util.Log;

public class WindVaneSDK {
    private static final String TAG = "WindVane";
    private static boolean sLogOpen;
    private static EnvEnum sEnvMode = EnvEnum.ONLINE;

    public static void openLog(boolean open) {
        sLogOpen = open;
    }

    public static boolean isLogOpen() {
        return sLogOpen;
    }

    public static void setEnvMode(EnvEnum env) {
        sEnvMode = env;
    }

    public static void init(Context context, WVAppParams params) {
        log("init env=" + sEnvMode + " ttid=" + (params == null ? null : params.ttid));
    }

    public static void log(String msg) {
        if (sLogOpen) {
            Log.d(TAG, msg);
        }
    }
}
