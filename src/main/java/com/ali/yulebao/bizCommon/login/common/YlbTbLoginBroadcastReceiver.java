/*
 * Broadcast receiver that turns login SDK actions into short toasts. A success action shows a
 * registration or login message, chosen by the from_register extra. The cancel, open-login-page
 * and SDK-initialised actions each get their own message.
 */
package com.ali.yulebao.bizCommon.login.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

public class YlbTbLoginBroadcastReceiver extends BroadcastReceiver {

    public static final String TAG = "AliuserActionReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent, or an action that matches none of the four strings, shows nothing.
        if (intent != null) {
            String action = intent.getAction();
            if (action.equals("com.ali.user.sdk.login.SUCCESS")) {
                // A missing extra defaults to false, so a success broadcast without it is shown as
                // a login rather than a registration.
                boolean isFromRegist = intent.getBooleanExtra("from_register", false);
                if (isFromRegist) {
                    Toast.makeText(context, "注册成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "登录成功", Toast.LENGTH_SHORT).show();
                }
            } else if (action.equals("com.ali.user.sdk.login.CANCEL")) {
                Toast.makeText(context, "登录取消", Toast.LENGTH_SHORT).show();
            } else if (action.equals("com.ali.user.sdk.login.OPEN")) {
                Toast.makeText(context, "打开登录页面", Toast.LENGTH_SHORT).show();
            } else if (action.equals("com.ali.user.sdk.biz.inited.action")) {
                Toast.makeText(context, "初始化成功", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
