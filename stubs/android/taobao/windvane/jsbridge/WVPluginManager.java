// Stand-in for the WindVane JS-bridge plug-in registry: keeps plug-in names and classes.
package android.taobao.windvane.jsbridge;

import java.util.HashMap;
import java.util.Map;

public class WVPluginManager {
    private static final Map<String, Class<?>> sPlugins = new HashMap<String, Class<?>>();

    public static synchronized void registerPlugin(String name, Class<?> plugin) {
        sPlugins.put(name, plugin);
    }
}
