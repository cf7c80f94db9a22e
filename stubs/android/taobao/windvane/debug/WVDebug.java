// Stand-in for the WindVane debug switch: opens WebView debugging when the SDK log is on.
package android.taobao.windvane.debug;

import android.taobao.windvane.WindVaneSDK;
import android.webkit.WebView;

public class WVDebug {
    public static void init() {
        if (WindVaneSDK.isLogOpen()) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }
}
