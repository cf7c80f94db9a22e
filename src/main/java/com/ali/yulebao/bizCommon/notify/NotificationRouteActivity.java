/*
 * Turns a tap or dismissal of a push notification, sent as the intent action, into routing and
 * reporting. onCreate picks the path from the action, and the activity finishes on every path. On
 * a click, redirect forwards the intent's data URI as a VIEW intent limited to this app's package
 * and reports the click. On a dismiss, logDismissEvent reports the dismissal. Both read the "id"
 * and "task_id" extras and leave the "push" page in their finally blocks.
 */
package com.ali.yulebao.bizCommon.notify;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.ali.yulebao.app.YuleBaoApplication;
import com.ali.yulebao.framework.BaseActivity;
import com.ali.yulebao.framework.navigation.NavController;
import com.ali.yulebao.util.UtUtil;
import com.taobao.agoo.TaobaoRegister;

public class NotificationRouteActivity extends BaseActivity {

    public static final String ACTION_CLICK_PUSH = "click_push";//推送点击事件
    public static final String ACTION_DISMISS_PUSH = "dismiss_push";//推送忽略事件

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        YuleBaoApplication.getApplication().checkIfTBSInited();
        UtUtil.enterPage("push", "push");
        String action = getIntent().getAction();
        if (ACTION_CLICK_PUSH.equals(action)) {
            redirect();
        } else if (ACTION_DISMISS_PUSH.equals(action)) {
            logDismissEvent();
        } else {
            // A null or unrecognised action closes the activity without routing or reporting.
            finish();
        }
    }

    private void redirect() {
        try {

            Uri targetUri = getIntent().getData();
            String msgId = getIntent().getStringExtra("id");
            String taskId = getIntent().getStringExtra("task_id");

            Bundle data = NavController.parseBundle(targetUri);

            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(targetUri);
            intent.putExtras(data);
            // Limiting the package makes only this app's activities resolve the pushed URI.
            intent.setPackage(getPackageName());
            startActivity(intent);
            TaobaoRegister.clickMessage(this, msgId, taskId);
            UtUtil.pageAction("push_click");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            UtUtil.leavePage("push");
            finish();
        }

    }

    private void logDismissEvent() {
        try {
            String msgId = getIntent().getStringExtra("id");
            String taskId = getIntent().getStringExtra("task_id");

            TaobaoRegister.dismissMessage(this, msgId, taskId);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            UtUtil.leavePage("push");
            finish();
        }
    }

}
