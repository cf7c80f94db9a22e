// Stand-in for the WindVane built-in API set-up: registers the built-in plug-ins.
package android.taobao.windvane.jsbridge.api;

import android.taobao.windvane.jsbridge.WVPluginManager;

public class WVAPI {
    public static void setup() {
        WVPluginManager.registerPlugin("WVCamera", WVCamera.class);
    }
}
