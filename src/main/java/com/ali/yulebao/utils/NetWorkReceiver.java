/*
 * Each connectivity broadcast makes the shared NetworkUtil read the active network again, and
 * getNetworkState reports that same active network as a type name for callers that want text.
 */
package com.ali.yulebao.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Receives connectivity changes for NetworkUtil.
 */
public class NetWorkReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkUtil.getInstance(context).update();
    }

    /** Name of the connected network type ("WIFI", "MOBILE" ...), or "none". */
    public static String getNetworkState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A network that exists but is not connected also gives "none".
        if (info == null || !info.isConnected()) {
            return "none";
        }
        return info.getTypeName();
    }
}
