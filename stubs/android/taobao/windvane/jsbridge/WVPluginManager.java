// Stand-in for the WindVane JS-bridge plug-in registry: the app registers its plug-ins; nothing here calls them.
package android.taobao.windvane.jsbridge;

public class WVPluginManager {
    public static void registerPlugin(String name, Class<?> plugin) {
    }
}
