// Stand-in for the mtop client SDK's config store: items kept in the app's SharedPreferences.
package mtopsdk.common.util;

import android.content.Context;
import android.content.SharedPreferences;

public class ConfigStoreManager {

    private static final ConfigStoreManager INSTANCE = new ConfigStoreManager();

    public static ConfigStoreManager getInstance() {
        return INSTANCE;
    }

    public void saveConfigItem(Context context, String storeName, String prefix, String key, String value) {
        if (context == null || StringUtils.isEmpty(storeName) || StringUtils.isEmpty(key)) {
            return;
        }
        prefs(context, storeName).edit().putString(name(prefix, key), value).apply();
    }

    public String getConfigItem(Context context, String storeName, String prefix, String key) {
        if (context == null || StringUtils.isEmpty(storeName) || StringUtils.isEmpty(key)) {
            return null;
        }
        return prefs(context, storeName).getString(name(prefix, key), null);
    }

    private static SharedPreferences prefs(Context context, String storeName) {
        return context.getSharedPreferences(storeName, Context.MODE_PRIVATE);
    }

    private static String name(String prefix, String key) {
        return prefix == null ? key : prefix + key;
    }
}
