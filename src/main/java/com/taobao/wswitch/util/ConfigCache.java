/*
 * Keeps one config-center token in the app's default SharedPreferences under a fixed key. Saving
 * ignores a null context or empty token, and reading returns null when the context is null or
 * nothing was stored.
 */
package com.taobao.wswitch.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class ConfigCache {
    
    private static final String CONFIGCCENTER_TOKEN = "configcontainer_token_1317593166";

    public static void saveConfigToken(Context context, String token){
        if(context==null || StringUtils.isEmpty(token)){
            return;
        }
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(CONFIGCCENTER_TOKEN, token);
        // commit writes synchronously, so the token is stored by the time this returns.
        editor.commit();
    }

    public static String getConfigToken(Context context){
        if(context==null){
            return null;
        }
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferences.getString(CONFIGCCENTER_TOKEN, null);
    }
}
