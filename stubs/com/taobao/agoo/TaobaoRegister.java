// Stand-in for the Agoo push client: registration, message delivery and click/dismiss reports stay on the device.
package com.taobao.agoo;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import org.android.agoo.client.Mode;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Registration is kept in the "agoo_register" preferences. Broadcasts go to the app's own package under
 * "[package].action_agoo_device_registered" and "[package].action_agoo_message_arrived". A delivered message
 * is shown as a notification whose tap and swipe-away open the app's activity for the "click_push" and
 * "dismiss_push" actions, with the message URL as data and the extras "id" and "task_id".
 */
public class TaobaoRegister {
    private static final String TAG = "TaobaoRegister";
    static final String PREFS = "agoo_register";
    static final String KEY_REGISTERED = "registered";
    static final String KEY_DEVICE_TOKEN = "device_token";
    static final String KEY_APP_KEY = "app_key";
    static final String KEY_TTID = "ttid";
    static final String KEY_REGISTER_TIME = "register_time";
    private static final String ACTION_DEVICE_REGISTERED = ".action_agoo_device_registered";
    private static final String ACTION_MESSAGE_ARRIVED = ".action_agoo_message_arrived";
    private static final String ACTION_CLICK = "click_push";
    private static final String ACTION_DISMISS = "dismiss_push";
    private static final String CHANNEL_ID = "agoo_push";

    private static Mode sMode = Mode.TAOBAO;
    private static boolean sDebug;
    private static final List<String> sReports = new ArrayList<String>();
    private static int sNotificationId = 1;

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void setAgooMode(Context context, Mode mode) {
        sMode = mode;
    }

    public static void setDebug(Context context, boolean debug, boolean traceLog) {
        sDebug = debug;
    }

    /**
     * Keeps the app's key and ttid, gives the device a token on first registration, and reports the device
     * registered once the caller's main-thread work is done.
     */
    public static void register(Context context, String appKey, String ttid, int releaseIndex, int testIndex) {
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        SharedPreferences sp = prefs(app);
        String token = sp.getString(KEY_DEVICE_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
        }
        sp.edit().putString(KEY_APP_KEY, appKey).putString(KEY_TTID, ttid).putString(KEY_DEVICE_TOKEN, token)
                .putLong(KEY_REGISTER_TIME, System.currentTimeMillis()).putBoolean(KEY_REGISTERED, true).commit();
        if (sDebug) {
            Log.d(TAG, "registered in mode " + sMode + " token " + token);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                app.sendBroadcast(new Intent(app.getPackageName() + ACTION_DEVICE_REGISTERED).setPackage(app.getPackageName()));
            }
        });
    }

    public static boolean isRegistered(Context context) {
        return prefs(context).getBoolean(KEY_REGISTERED, false);
    }

    public static void clickMessage(Context context, String msgId, String taskId) {
        report("click", msgId, taskId);
    }

    public static void dismissMessage(Context context, String msgId, String taskId) {
        report("dismiss", msgId, taskId);
    }

    static void report(String what, String msgId, String taskId) {
        synchronized (sReports) {
            sReports.add(what + "," + msgId + "," + taskId);
        }
        if (sDebug) {
            Log.d(TAG, "report " + what + " id=" + msgId + " task=" + taskId);
        }
    }

    /** The click, dismiss and channel reports kept so far, oldest first, each "kind,id,task". */
    public static List<String> getReports() {
        synchronized (sReports) {
            return new ArrayList<String>(sReports);
        }
    }

    /**
     * Delivers a push message to the app as the push channel would: body is the JSON payload with title,
     * text, ticker, url, img and sound. Shows its notification and tells the app that a message arrived.
     * Returns false when the body is not a JSON object.
     */
    public static boolean deliverMessage(Context context, String msgId, String taskId, String body) {
        JSONObject json;
        try {
            json = new JSONObject(body == null ? "" : body);
        } catch (JSONException e) {
            Log.w(TAG, "message body is not JSON: " + body);
            return false;
        }
        report("arrive", msgId, taskId);
        String title = json.optString("title", null);
        String text = json.optString("text", null);
        if (!TextUtils.isEmpty(title) || !TextUtils.isEmpty(text)) {
            showNotification(context, msgId, taskId, title, text, json.optString("ticker", null), json.optString("url", null));
        }
        context.sendBroadcast(new Intent(context.getPackageName() + ACTION_MESSAGE_ARRIVED).setPackage(context.getPackageName()));
        return true;
    }

    private static void showNotification(Context context, String msgId, String taskId, String title, String text,
            String ticker, String url) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) {
            return;
        }
        int id;
        synchronized (TaobaoRegister.class) {
            id = sNotificationId++;
        }
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Push", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        int icon = context.getApplicationInfo().icon;
        builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat).setContentTitle(title)
                .setContentText(text).setTicker(ticker).setAutoCancel(true);
        PendingIntent click = routeIntent(context, ACTION_CLICK, msgId, taskId, url, id * 2);
        if (click != null) {
            builder.setContentIntent(click);
        }
        PendingIntent dismiss = routeIntent(context, ACTION_DISMISS, msgId, taskId, url, id * 2 + 1);
        if (dismiss != null) {
            builder.setDeleteIntent(dismiss);
        }
        nm.notify(id, builder.build());
    }

    private static PendingIntent routeIntent(Context context, String action, String msgId, String taskId, String url,
            int requestCode) {
        Intent query = new Intent(action).setPackage(context.getPackageName());
        List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(query, 0);
        if (found == null || found.isEmpty()) {
            return null;
        }
        Intent intent = new Intent(action);
        intent.setComponent(new ComponentName(context.getPackageName(), found.get(0).activityInfo.name));
        if (!TextUtils.isEmpty(url)) {
            intent.setData(Uri.parse(url));
        }
        intent.putExtra("id", msgId);
        intent.putExtra("task_id", taskId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return PendingIntent.getActivity(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
