// Stand-in for the Xiaomi push client: no Xiaomi push service here, so it only keeps the app's registration.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    private static final String PREFS = "mipush_client";

    public static void registerPush(Context context, String appId, String appKey) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("app_id", appId)
                .putString("app_key", appKey).commit();
    }

    public static void unregisterPush(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().clear().commit();
    }
}
