/*
 * Chrome client for WindVane web views that shows JavaScript alert and confirm as native dialogs
 * and uses prompt as a call channel into a JsBridge. Prompts whose default value starts with
 * "yulebao:" go to JsBridge.callMethod and are answered with an empty string. Other prompts, and
 * dialogs raised from a non-Activity context, fall back to the superclass.
 */
package com.ali.yulebao.bizCommon.web.jsbridge;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.taobao.windvane.webview.WVWebChromeClient;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebView;

import com.ali.yulebao.utils.LogUtil;

public class YulebaoWebChromeClient extends WVWebChromeClient {
    private static final String TAG = YulebaoWebChromeClient.class.getSimpleName();

    private JsBridge mJsBridge;

    /**
     * One JsBridge is created per client from the given handler; getJsBridge exposes that same
     * instance.
     */
    public YulebaoWebChromeClient(JsHandler jsHandler) {
        // new JsBridge
        mJsBridge = new JsBridge(jsHandler);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        LogUtil.i(TAG, "onJsAlert: " + message + ", url: " + url);
        Context context = view.getContext();
        if (context instanceof Activity) {
            if (isActivityFinishing((Activity) context)) {
                result.cancel();
                return true;
            }
            AlertDialog.Builder dlg = new AlertDialog.Builder(context);
            dlg.setMessage(message);
            dlg.setTitle("提示");
            dlg.setCancelable(true);
            dlg.setPositiveButton(android.R.string.ok,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                    }
                });
            dlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    result.cancel();
                }
            });
            dlg.create();
            dlg.show();
            return true;
        }
        // Non-Activity contexts get the default WebView behaviour.
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message,
                               final JsResult result) {
        LogUtil.i(TAG, "onJsConfirm: " + message + ", url: " + url);
        Context context = view.getContext();
        if (context instanceof Activity) {
            if (isActivityFinishing((Activity) context)) {
                result.cancel();
                return true;
            }
            AlertDialog.Builder dlg = new AlertDialog.Builder(context);
            dlg.setMessage(message);
            dlg.setTitle("提示");
            dlg.setCancelable(true);
            dlg.setPositiveButton(android.R.string.ok,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                    }
                });
            dlg.setNegativeButton(android.R.string.cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.cancel();
                    }
                });
            dlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    result.cancel();
                }
            });

            dlg.create();
            dlg.show();
            return true;
        }
        return super.onJsConfirm(view, url, message, result);
    }

    /**
     * A null Activity counts as finishing, so callers cancel rather than build a dialog.
     */
    private boolean isActivityFinishing(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return true;
        }
        
        return false;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
                              JsPromptResult result) {
        LogUtil.i(TAG, "onJsPrompt: " + message + ", defaultValue: " + defaultValue + ", url: " + url);

        // A null default value skips the bridge. confirm("") makes the page's prompt() return an
        // empty string, so bridge calls send nothing back through the prompt itself.
        if ((defaultValue != null)
            && defaultValue.startsWith("yulebao:")) {
            mJsBridge.callMethod(view, defaultValue);
            result.confirm("");
            return true;
        }
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    public JsBridge getJsBridge() {
        return mJsBridge;
    }
}
