// Stand-in for the Agoo push client: registration, message delivery and click/dismiss reports stay on the device.
package com.taobao.agoo;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.android.agoo.client.Mode;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Registration is kept in the "agoo_register" preferences. Registrations and messages are handed to the app's
 * push service "[package].TaobaoIntentService" (a TaobaoBaseIntentService), which does the app's part.
 */
public class TaobaoRegister {
    private static final String TAG = "TaobaoRegister";
    static final String PREFS = "agoo_register";
    static final String KEY_REGISTERED = "registered";
    static final String KEY_DEVICE_TOKEN = "device_token";
    static final String KEY_APP_KEY = "app_key";
    static final String KEY_TTID = "ttid";
    static final String KEY_REGISTER_TIME = "register_time";
    private static final String SERVICE_NAME = ".TaobaoIntentService";

    private static Mode sMode = Mode.TAOBAO;
    private static boolean sDebug;
    private static final List<String> sReports = new ArrayList<String>();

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
     * Keeps the app's key and ttid, gives the device a token on first registration, and hands the token to
     * the app's push service once the caller's main-thread work is done.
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
        final String registrationId = token;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                toService(app, new Intent(TaobaoBaseIntentService.ACTION_REGISTRATION)
                        .putExtra(TaobaoBaseIntentService.EXTRA_REGISTRATION_ID, registrationId));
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

    static synchronized void report(String what, String msgId, String taskId) {
        sReports.add(what + "," + msgId + "," + taskId);
        if (sDebug) {
            Log.d(TAG, "report " + what + " id=" + msgId + " task=" + taskId);
        }
    }

    /** The arrive, click and dismiss reports kept so far, oldest first, each "kind,id,task". */
    public static synchronized List<String> getReports() {
        return new ArrayList<String>(sReports);
    }

    /**
     * Delivers a push message as the push channel would: the body (the JSON payload the app's service reads)
     * goes with its id and task id to the app's push service. Returns false when the app has no such service.
     */
    public static boolean deliverMessage(Context context, String msgId, String taskId, String body) {
        report("arrive", msgId, taskId);
        return toService(context, new Intent(TaobaoBaseIntentService.ACTION_RECEIVE).putExtra("id", msgId)
                .putExtra("task_id", taskId).putExtra("body", body));
    }

    private static boolean toService(Context context, Intent intent) {
        String pkg = context.getPackageName();
        intent.setComponent(new ComponentName(pkg, pkg + SERVICE_NAME));
        try {
            if (context.startService(intent) != null) {
                return true;
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "push service not started: " + e);
        }
        Log.w(TAG, "no push service " + pkg + SERVICE_NAME);
        return false;
    }
}
