// Stand-in for the AliUser login SDK's device info: random device ids made once and kept in the app's preferences.
package com.ali.user.mobile.core.info;

import android.content.Context;
import android.content.SharedPreferences;

import com.ali.user.mobile.core.dataprovider.DataProviderFactory;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AppInfo {
    private static final AppInfo sInstance = new AppInfo();
    private final Map<String, String> mIds = new HashMap<String, String>();

    public static AppInfo getInstance() {
        return sInstance;
    }

    public String getApdid() {
        return id("apdid");
    }

    public String getUmid() {
        return id("umid");
    }

    private synchronized String id(String key) {
        String value = mIds.get(key);
        if (value != null) {
            return value;
        }
        Context context = DataProviderFactory.getApplicationContext();
        SharedPreferences prefs = context == null ? null
                : context.getSharedPreferences("aliuser_appinfo", Context.MODE_PRIVATE);
        value = prefs == null ? null : prefs.getString(key, null);
        if (value == null) {
            value = UUID.randomUUID().toString().replace("-", "");
            if (prefs != null) {
                prefs.edit().putString(key, value).apply();
            }
        }
        mIds.put(key, value);
        return value;
    }
}
