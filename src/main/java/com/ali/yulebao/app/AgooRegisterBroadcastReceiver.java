/*
 * Forwards two custom broadcast actions to the shared MessageManager: device registration triggers
 * registerDevice, and an arrived message triggers a new-message-count request; other actions are
 * ignored.
 */
package com.ali.yulebao.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ali.yulebao.biz.message.MessageManager;
import com.ali.yulebao.utils.LogUtil;

public class AgooRegisterBroadcastReceiver extends BroadcastReceiver {
    public static final String ACTION_DEVICE_REGISTERED = "com.taobao.android.taotv.yulebao.action_agoo_device_registered";
    public static final String ACTION_MESSAGE_ARRIVED = "com.taobao.android.taotv.yulebao.action_agoo_message_arrived";

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null context or intent is dropped here, so the count request below always gets a
        // usable context.
        if (context == null || intent == null)
            return;
        if (ACTION_DEVICE_REGISTERED.equals(intent.getAction())) {
            LogUtil.d("Agoo Register Receiver onReceive");
            MessageManager.getInstance().registerDevice();
        } else if (ACTION_MESSAGE_ARRIVED.equals(intent.getAction())) {
            LogUtil.d("Agoo Register Receiver onMessage");
            MessageManager.getInstance().requestNewMessageCount(context);
        }
    }
}
