// Stand-in for the Agoo push configuration: the headers that describe this app and device to the push channel.
package org.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

public class Config {
    /**
     * Builds the headers from the agoo_register preferences, the package info and Build fields,
     * using an empty string where a preference or the package is missing.
     */
    public static Map<String, String> getConnectHeader(Context context) {
        SharedPreferences sp = context.getSharedPreferences("agoo_register", Context.MODE_PRIVATE);
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("appKey", sp.getString("app_key", ""));
        headers.put("ttid", sp.getString("ttid", ""));
        headers.put("deviceToken", sp.getString("device_token", ""));
        headers.put("packageName", context.getPackageName());
        try {
            headers.put("appVersion", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            headers.put("appVersion", "");
        }
        headers.put("brand", String.valueOf(Build.BRAND));
        headers.put("model", String.valueOf(Build.MODEL));
        headers.put("sdkInt", Integer.toString(Build.VERSION.SDK_INT));
        return headers;
    }
}
