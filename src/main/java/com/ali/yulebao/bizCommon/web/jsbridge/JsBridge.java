package com.ali.yulebao.bizCommon.web.jsbridge;

import android.content.Context;
import android.webkit.WebView;

import com.google.gson.Gson;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 发起一个address规范要求的调用，然后在webview中注册的JsInterface中执行requested的函数
 * address规范：yulebao://{className}/{methodName}?{"params":[...],"callbackOk":"...","callbackError":"..."}
 */
public class JsBridge {
    public static String TAG = JsBridge.class.getSimpleName();

    private static final Pattern pattern = Pattern.compile("yulebao://(.+?)/(.+?)(\\?(.*?))?");

    private JsInterface mJsInterface;
    private JsHandler mJsHandler = null;

    public JsBridge(JsHandler jsHandler){
        // Built with no context or WebView; callMethod fills in both on each call.
        mJsInterface = new JsInterface(null, null, jsHandler);
    }

    public void callMethod(WebView webview, String body) {
        CallMethodContext request = getRequest(body);
        if (request == null) {
            return;
        }

        if (webview == null || webview.getContext() == null) {
            return;
        }

        request.webview = webview;
        request.context = webview.getContext();

        mJsInterface.setWebView(request.webview);
        mJsInterface.setContext(request.context);

        mJsInterface.asynExec(request.methodName, request.params, request.callbackMethodOk, request.callbackMethodError);
    }

    // 解析 yulebao://{className}/{methodName}?{json参数}，格式不符时返回null
    private CallMethodContext getRequest(String url) {
        if (url == null) {
            return null;
        }

        CallMethodContext request = new CallMethodContext();
        Matcher mc = pattern.matcher(url);
        if (mc.matches()) {
            int length = mc.groupCount();
            if (length < 4) {
                return null;
            }

            request.className = mc.group(1);
            request.methodName = mc.group(2);
            String params = mc.group(4);    //url中的参数

            Gson gson = new Gson();
            UrlParams p = null;
            try {
                // Malformed JSON is logged and ends in a null request. A URL without a query
                // leaves params null, for which Gson returns null, with the same result.
                p = gson.fromJson(params, UrlParams.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (p == null) {
                return null;
            }

            request.params = p.params;
            request.callbackMethodOk = p.callbackOk;
            request.callbackMethodError = p.callbackError;
            return request;
        }

        return null;
    }

    public JsInterface getJsInterface() {
        return this.mJsInterface;
    }

    private class CallMethodContext {
        Context context;
        WebView webview;
        String className;
        String methodName;
        String[] params;
        String callbackMethodOk;
        String callbackMethodError;
    }

    /**
     * Gson maps JSON keys by field name, so these fields must stay named params, callbackOk and
     * callbackError.
     */
    private class UrlParams {
        String[] params;
        String callbackOk;
        String callbackError;
    }

}
