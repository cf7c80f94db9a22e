// Stand-in for the MTOP WindVane plug-in register: enters the MTOP plug-in in the WindVane plug-in registry.
package com.taobao.mtop;

import android.taobao.windvane.jsbridge.WVPluginManager;

public class MtopWVPluginRegister {
    public static void register() {
        WVPluginManager.registerPlugin("MtopWVPlugin", MtopWVPluginRegister.class);
    }
}
