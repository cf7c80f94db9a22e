/*
 * Handles Agoo push callbacks. When a device registration or a message arrives, it sends an in-app
 * broadcast. A message body is parsed as JSON into a PushModel. If parsing works and messages are
 * enabled in settings, the message becomes a system notification, and tapping or swiping it away
 * opens NotificationRouteActivity with the message and task ids.
 */
package com.taobao.android.taotv.yulebao;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.ali.yulebao.app.AgooRegisterBroadcastReceiver;
import com.ali.yulebao.biz.message.model.PushModel;
import com.ali.yulebao.bizCommon.notify.NotificationRouteActivity;
import com.ali.yulebao.util.SettingUtil;
import com.ali.yulebao.utils.LogUtil;
import com.taobao.agoo.TaobaoBaseIntentService;

/**
 * Agoo推送服务：设备注册成功和收到消息时发广播；设置中开启消息时，消息显示为通知，
 * 点击和忽略都交给NotificationRouteActivity。
 */
public class TaobaoIntentService extends TaobaoBaseIntentService {
    private static final String TAG = "TaobaoIntentService";
    private static final String CHANNEL_ID = "ylb_push";
    /**
     * Static, so notification ids keep counting across service instances in the process; it starts
     * at 1 and is only read and bumped under the class lock.
     */
    private static int sNotificationId = 1;

    @Override
    protected void onMessage(Context context, Intent intent) {
        String msgId = intent.getStringExtra("id");
        String taskId = intent.getStringExtra("task_id");
        String body = intent.getStringExtra("body");
        LogUtil.d(TAG, "onMessage " + msgId + " " + body);

        // A body that fails to parse is logged and leaves pushModel null, which skips the
        // notification but not the broadcast below.
        PushModel pushModel = null;
        try {
            pushModel = JSON.parseObject(body, PushModel.class);
        } catch (Exception e) {
            LogUtil.e(TAG, "bad push body: " + body);
        }
        if (pushModel != null && SettingUtil.isMessageEnabled()) {
            showNotification(context, msgId, taskId, pushModel);
        }
        // The broadcast goes out for every message, shown or not, and setPackage keeps it inside
        // this app.
        context.sendBroadcast(new Intent(AgooRegisterBroadcastReceiver.ACTION_MESSAGE_ARRIVED)
                .setPackage(context.getPackageName()));
    }

    @Override
    protected void onRegistered(Context context, String registrationId) {
        LogUtil.d(TAG, "onRegistered " + registrationId);
        context.sendBroadcast(new Intent(AgooRegisterBroadcastReceiver.ACTION_DEVICE_REGISTERED)
                .setPackage(context.getPackageName()));
    }

    private void showNotification(Context context, String msgId, String taskId, PushModel pushModel) {
        // A push with neither title nor text shows nothing. With only text, the title falls back
        // to the app name.
        if (TextUtils.isEmpty(pushModel.getTitle()) && TextUtils.isEmpty(pushModel.getText())) {
            return;
        }
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        int id;
        synchronized (TaobaoIntentService.class) {
            id = sNotificationId++;
        }
        Notification.Builder builder;
        // From API 26 a notification needs a channel, so it is created each time before building;
        // the same id keeps it a single channel.
        if (Build.VERSION.SDK_INT >= 26) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        // The click and dismiss intents get request codes id*2 and id*2+1. For id 3 that gives 6
        // and 7, so no two notifications share a code. This keeps FLAG_UPDATE_CURRENT from
        // overwriting another notification's pending intent when the action and url match.
        builder.setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(TextUtils.isEmpty(pushModel.getTitle()) ? context.getString(R.string.app_name) : pushModel.getTitle())
                .setContentText(pushModel.getText())
                .setTicker(TextUtils.isEmpty(pushModel.getTicker()) ? pushModel.getText() : pushModel.getTicker())
                .setAutoCancel(true)
                .setContentIntent(routeIntent(context, NotificationRouteActivity.ACTION_CLICK_PUSH, msgId, taskId, pushModel.getUrl(), id * 2))
                .setDeleteIntent(routeIntent(context, NotificationRouteActivity.ACTION_DISMISS_PUSH, msgId, taskId, pushModel.getUrl(), id * 2 + 1));
        // Any non-empty sound value turns on the device's default sound; the value itself is not
        // used.
        if (!TextUtils.isEmpty(pushModel.getSound())) {
            builder.setDefaults(Notification.DEFAULT_SOUND);
        }
        nm.notify(id, builder.build());
    }

    /**
     * The url, if present, becomes the intent's data. NEW_TASK is needed because the activity
     * starts from a notification, outside any task, and FLAG_IMMUTABLE means whoever fires the
     * intent cannot change it.
     */
    private PendingIntent routeIntent(Context context, String action, String msgId, String taskId, String url, int requestCode) {
        Intent intent = new Intent(context, NotificationRouteActivity.class);
        intent.setAction(action);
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
