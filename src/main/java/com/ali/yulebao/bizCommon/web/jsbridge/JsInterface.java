/*
 * Exposes a set of public String-argument methods that page scripts can reach by name. exec looks
 * a method up on this class by reflection, with one String parameter per argument, invokes it and
 * wraps the outcome as a JSON JsResult. asynExec runs exec, then posts a call to a named
 * JavaScript success or error callback on the WebView. Event callbacks are kept per event name in
 * mEventMap, and getBackCallbacks reads the "onback" list from it. Other methods forward to a
 * JsHandler, a share handler or a title-visibility handler when one is set, and two static flags
 * record reported welfare or project updates.
 */
package com.ali.yulebao.bizCommon.web.jsbridge;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebView;

import com.ali.yulebao.app.YuleBaoApplication;
import com.ali.yulebao.bizCommon.web.QuitHandler;
import com.ali.yulebao.bizCommon.web.ShareContentHandler;
import com.ali.yulebao.bizCommon.web.WebTitleManager;
import com.ali.yulebao.bizCommon.web.WindvaneActivity;
import com.ali.yulebao.framework.navigation.NavController;
import com.ali.yulebao.framework.navigation.NavHelper;
import com.ali.yulebao.utils.LogUtil;
import com.ali.yulebao.utils.StringUtils;
import com.ali.yulebao.utils.ui.ScreenUtils;
import com.google.gson.Gson;
import com.taobao.android.taotv.yulebao.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class JsInterface {
    private static final String TAG = "JsInf";

    /**
     * Error codes returned as plain strings by the support methods; each pair separates an empty
     * argument from one that does not parse as an int.
     */
    public static final String RESULT_ERROR_PARAMS_EMPTY = "-200";

    public static final String RESULT_ERROR_PROJECTID_EMPTY = "-201";
    public static final String RESULT_ERROR_PROJECTID_PARSE = "-202";

    public static final String RESULT_ERROR_WELFAREID_EMPTY = "-203";
    public static final String RESULT_ERROR_WELFAREID_PARSE = "-204";

    public static final String RESULT_ERROR_SUPPORT_EMPTY = "-205";
    public static final String RESULT_ERROR_SUPPORT_PARSE = "-206";

    public static String JSName = "yulebao_js";

    public static final String JS_EVENT_ON_BACK = "onback";

    /**
     * These are the Status values written into JsResult and returned by existMethod; asynExec
     * compares Status against RESULT_OK.
     */
    public static String RESULT_OK = "1";
    public static String RESULT_ERROR = "-1";

    private Context mContext;
    private WebView mWebView;
    private JsHandler mJsHandler;
    /**
     * Maps an event name to its JavaScript callback names; created by the first valid regEvent and
     * null until then, so every reader checks for null.
     */
    private Map<String, List<String>> mEventMap = null;

    /**
     * Static, so shared by all instances; the notify methods only set them to true and only the
     * setters clear them.
     */
    private static boolean mIsUpdateWelfares = false;
    private static boolean mIsUpdateProjects = false;

    /**
     * JSON envelope built by exec. Gson uses the field names as keys, and Status starts as
     * RESULT_ERROR so any call that never reaches a successful invoke reports failure, with Result
     * left empty.
     */
    public static class JsResult {
        public String Result = "";
        public String Status = RESULT_ERROR;

        /**
         * Parses JSON back into a JsResult; asynExec uses it on exec's own output.
         */
        public static JsResult createResult(String json) {
            Gson g = new Gson();
            return g.fromJson(json, JsResult.class);
        }

        @Override
        public String toString() {
            Gson g = new Gson();
            return g.toJson(this);
        }
    }

    private ShareContentHandler shareDataBuilder;

    private WebTitleVisibleHandler titleHandler;

    public static boolean isUpdateWelfares() {
        return mIsUpdateWelfares;
    }

    public static boolean isUpdateProjects() {
        return mIsUpdateProjects;
    }

    public static void setIsUpdateWelfares(boolean isUpdate) {
        mIsUpdateWelfares = isUpdate;
    }

    public static void setIsUpdateProjects(boolean isUpdate) {
        mIsUpdateProjects = isUpdate;
    }

    /**
     * jsHandler may be null, as the two-argument constructor passes; then regRightButton, regTitle
     * and regShareAction do nothing.
     */
    public JsInterface(Context context, WebView webView, JsHandler jsHandler) {
        super();
        mContext = context;
        mWebView = webView;
        mJsHandler = jsHandler;
    }

    public JsInterface(Context context, WebView webView) {
        this(context, webView, null);
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public void setWebView(WebView webView) {
        this.mWebView = webView;
    }

    /**
     * Answers RESULT_OK only for the eight names listed below and RESULT_ERROR for null, empty or
     * blank names; the list is fixed, so other public methods that exec can invoke, such as
     * playVideo, report RESULT_ERROR here.
     */
    public String existMethod(String methodName) {
        String ret = RESULT_ERROR;
        if (StringUtils.isNullOrEmptyOrSpace(methodName)) {
            return ret.toString();
        }

        if ("existMethod".equals(methodName)) {
            ret = RESULT_OK;
        } else if ("exec".equals(methodName)) {
            ret = RESULT_OK;
        } else if ("setProjectSupport".equals(methodName)) {
            ret = RESULT_OK;
        } else if ("getProjectSupport".equals(methodName)) {
            ret = RESULT_OK;
        } else if ("setWelfareSupport".equals(methodName)) {
            ret = RESULT_OK;
        } else if ("getWelfareSupport".equals(methodName)) {
            ret = RESULT_OK;
        } else if ("regEvent".equals(methodName)) {
            ret = RESULT_OK;
        } else if ("unregEvent".equals(methodName)) {
            ret = RESULT_OK;
        }

        return ret.toString();
    }

    /**
     * Runs exec on the caller's thread, then posts the callback to the WebView. The success
     * callback receives Result quoted as a string, the error callback receives it unquoted: a
     * Result of "5" with callbackOk "onOk" evaluates onOk('5'), while a failed exec leaves Result
     * empty, giving onErr(). No callback runs when the WebView is null or the callback name is
     * empty.
     */
    public void asynExec(String methodName, String[] args, final String callbackOk, final String callBackError) {
        String json = exec(methodName, args);
        final JsResult result = JsResult.createResult(json);
        if (RESULT_OK.equals(result.Status)) {
            if (mWebView != null && !StringUtils.isEmpty(callbackOk)) {
                // The runnable reads mWebView when it runs, so a setWebView call before then sends
                // the callback to the newer view.
                mWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            executeJavascript(mWebView, "javascript:" + callbackOk + "('" + result.Result + "')");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } else {
            if (mWebView != null && !StringUtils.isEmpty(callBackError)) {
                mWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            executeJavascript(mWebView, "javascript:" + callBackError + "(" + result.Result + ")");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    /**
     * From KITKAT, evaluateJavascript is used with no result callback; earlier versions load the
     * "javascript:" URL, so callers keep that prefix for both paths.
     */
    private void executeJavascript(WebView webView, String js) {
        if (webView != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webView.evaluateJavascript(js, null);
            } else {
                webView.loadUrl(js);
            }
        }
    }

    /**
     * Builds a signature of N String parameters for N args (none when args is null or empty) and
     * invokes the matching public method. For example, exec("setProjectSupport", {"12","3"}) finds
     * the two-String overload, which returns "3", giving Status "1" and Result "3". Status
     * reflects only whether the invoke succeeded, so an error code such as "-201" returned by the
     * method still arrives with Status "1".
     */
    public String exec(String methodName, String[] args) {
        JsResult ret = new JsResult();

        Method method = null;
        List<Class<?>> clsList = new LinkedList<Class<?>>();
        List<Object> objList = new LinkedList<Object>();

        if (args != null && args.length != 0) {
            int count = args.length;
            for (int index = 0; index < count; index++) {
                clsList.add(String.class);
                objList.add(args[index]);
            }
        }

        try {
            // getMethod uses the runtime class and finds only public methods, including inherited
            // and subclass ones.
            method = this.getClass().getMethod(methodName, clsList.toArray(new Class[0]));
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        if (method == null) {
            return ret.toString();
        }

        try {
            // Status is set only after invoke returns normally, so any caught exception leaves
            // RESULT_ERROR; a void method yields Status OK with an empty Result.
            Object result = method.invoke(this, objList.toArray(new Object[0]));
            ret.Status = RESULT_OK;
            if (result != null) {
                ret.Result = result.toString();
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        return ret.toString();
    }

    /**
     * Checks in order: empty id, empty support, unparsable id, unparsable support. On success it
     * echoes support as a normalized int and stores nothing: ("12", " 007 ") gives "7", while
     * ("abc", "1") gives "-202".
     */
    public String setProjectSupport(String projectId, String support) {
        if (StringUtils.isNullOrEmptyOrSpace(projectId)) {
            return RESULT_ERROR_PROJECTID_EMPTY;
        }
        if (StringUtils.isNullOrEmptyOrSpace(support)) {
            return RESULT_ERROR_SUPPORT_EMPTY;
        }
        try {
            Integer.parseInt(projectId.trim());
        } catch (Exception e) {
            return RESULT_ERROR_PROJECTID_PARSE;
        }
        try {
            int supp = Integer.parseInt(support.trim());

            return supp + "";
        } catch (Exception e) {
            return RESULT_ERROR_SUPPORT_PARSE;
        }
    }

    /**
     * After the id is checked and parsed, the answer is always "0"; the parsed value is not used.
     */
    public String getProjectSupport(String projectId) {
        if (StringUtils.isNullOrEmptyOrSpace(projectId)) {
            return RESULT_ERROR_PROJECTID_EMPTY;
        }
        try {
            int id = Integer.parseInt(projectId.trim());

            return "0";
        } catch (Exception e) {
            return RESULT_ERROR_PROJECTID_PARSE;
        }
    }

    /**
     * Same checks and result as setProjectSupport, but with the welfare error codes; nothing is
     * stored.
     */
    public String setWelfareSupport(String welfareId, String support) {
        if (StringUtils.isNullOrEmptyOrSpace(welfareId)) {
            return RESULT_ERROR_WELFAREID_EMPTY;
        }
        if (StringUtils.isNullOrEmptyOrSpace(support)) {
            return RESULT_ERROR_SUPPORT_EMPTY;
        }
        try {
            Integer.parseInt(welfareId.trim());
        } catch (Exception e) {
            return RESULT_ERROR_WELFAREID_PARSE;
        }
        try {
            int supp = Integer.parseInt(support.trim());

            return supp + "";
        } catch (Exception e) {
            return RESULT_ERROR_SUPPORT_PARSE;
        }
    }

    /**
     * Same as getProjectSupport with the welfare error codes; any valid id yields "0".
     */
    public String getWelfareSupport(String welfareId) {
        if (StringUtils.isNullOrEmptyOrSpace(welfareId)) {
            return RESULT_ERROR_WELFAREID_EMPTY;
        }
        try {
            int id = Integer.parseInt(welfareId.trim());

            return "0";
        } catch (Exception e) {
            return RESULT_ERROR_WELFAREID_PARSE;
        }
    }

    /**
     * The argument is ignored; the call only sets the shared static flag.
     */
    public void notifyWelfaresUpdate(String welfareId) {
        mIsUpdateWelfares = true;
    }

    /**
     * The argument is ignored; the call only sets the shared project flag.
     */
    public void notifyProjectsUpdate(String welfareId) {
        mIsUpdateProjects = true;
    }

    /**
     * Null or empty event or callback is ignored. Duplicate registrations are kept, so a callback
     * added twice appears twice in the list.
     */
    public void regEvent(String event, String jsCallback) {
        if (StringUtils.isEmpty(event) || StringUtils.isEmpty(jsCallback)) {
            return;
        }

        if (mEventMap == null) {
            mEventMap = new HashMap<String, List<String>>();
        }

        if (mEventMap.containsKey(event)) {
            List<String> listenerList = mEventMap.get(event);
            if (listenerList == null) {
                listenerList = new ArrayList<>();
            }

            listenerList.add(jsCallback);
        } else {
            List<String> listenerList = new ArrayList<>();
            listenerList.add(jsCallback);
            mEventMap.put(event, listenerList);
        }
    }

    /**
     * List.remove(Object) drops only the first matching entry. Once a list is empty its key is
     * removed, so getBackCallbacks returns null rather than an empty list.
     */
    public void unregEvent(String event, String jsCallback) {
        if (StringUtils.isEmpty(event) || StringUtils.isEmpty(jsCallback)) {
            return;
        }

        if (mEventMap == null) {
            return;
        }

        if (mEventMap.containsKey(event)) {
            List<String> listenerList = mEventMap.get(event);
            if (listenerList == null) {
                return;
            }

            listenerList.remove(jsCallback);
            if (listenerList.size() == 0) {
                // empty list, remove from map
                mEventMap.remove(event);
            }
        }
    }

    /**
     * Returns the map's own list, not a copy, so changes made by the caller alter the
     * registrations; returns null when nothing is registered for "onback".
     */
    public List<String> getBackCallbacks() {
        if (mEventMap != null && mEventMap.containsKey(JS_EVENT_ON_BACK)) {
            return mEventMap.get(JS_EVENT_ON_BACK);
        } else {
            return null;
        }
    }

    public void refreshView() {
        if (mWebView != null) {
            mWebView.reload();
        }
    }

    public void playVideo(String videoUrl) {
        // Hands the URL to the video page route as the extra "key_video_url".
        NavController.from(mContext).withExtra("key_video_url", videoUrl).toUri(NavHelper.getNavUrl(NavHelper.NavPageRouter.NAV_VIDEO.getPage()));
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in. Any exception from startActivity,
     * including a null context, is caught and printed.
     */
    public void launchDialer(String phoneNum) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phoneNum));
        try {
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void preventBack() {
        // Nothing in this class resets this flag.
        QuitHandler.getInstance().setQuitOnBack(true);
    }

    /**
     * 向JS注册share按钮对应的原生分享数据构造器，参数必须实现该接口并保存为全局变量
     * 设计上一次只能注册一个
     */
    public void registerShareDataBuilder(ShareContentHandler obj) {
        shareDataBuilder = obj;
    }

    public void unregisterShareDataBuilder() {
        shareDataBuilder = null;
    }

    /**
     * The JSON string is passed on unparsed and is dropped when no builder is registered.
     */
    public void transferShareParams(String paramJsonStr) {
        LogUtil.d(TAG, "transferShareParams/in param:" + paramJsonStr);
        if (shareDataBuilder != null) {
            shareDataBuilder.process(paramJsonStr);
        }
    }

    /**
     * Only one handler is held; a new registration replaces the previous one.
     */
    public void registerTitleVisibleHandler(WebTitleVisibleHandler handler) {
        LogUtil.d(TAG, "registerTitleVisibleHandler/in");
        titleHandler = handler;
    }

    public void unRegisterTitleVisibleHandler() {
        LogUtil.d(TAG, "unRegisterTitleVisibleHandler/in");
        titleHandler = null;
    }

    public void setWebTitleVisible(String visible) {
        LogUtil.d(TAG, "setWebTitleVisible/in visible:" + visible);
        if (titleHandler != null) {
            titleHandler.setTitleVisible(visible);
        }
    }

    /**
     * Takes the alpha title height in pixels and converts it with ScreenUtils.pxToDp. If that
     * gives 0, it falls back to the alpha_title_bar_height dimension, converted the same way.
     * Whenever the alpha title is not visible the answer is "0", whatever the height.
     */
    public String getWebTitleHeight() {
        int height = WebTitleManager.instance.getAlphaTitleHeight();
        LogUtil.d(TAG, "getWebTitleHeight/in height:" + height);
        height = (int) ScreenUtils.pxToDp(YuleBaoApplication.getApplication(), height);
        if (height == 0) {
            height = (int) ScreenUtils.pxToDp(YuleBaoApplication.getApplication(), (int) YuleBaoApplication.getApplication().getResources().getDimension(R.dimen.alpha_title_bar_height));
        }
        if (!WebTitleManager.instance.isAlphaTitleVisibie()) {
            height = 0;
        }
        return "" + height;
    }

    /**
     * Acts only when the context is a WindvaneActivity, so back handling goes through that
     * activity's own onBackPressed.
     */
    public void onH5BackPressed() {
        LogUtil.d(TAG, "onH5BackPressed/in");
        if (mContext != null && mContext instanceof WindvaneActivity) {
            ((WindvaneActivity) mContext).onBackPressed();
        }
    }

    /**
     * type is only logged; iconUrl and jsCallback are forwarded, and the call is dropped when
     * there is no JsHandler.
     */
    public void regRightButton(String type, String iconUrl, String jsCallback) {
        LogUtil.d(TAG, "regRightButton/in ic:" + iconUrl + " cb:" +
            jsCallback);
        if (mJsHandler != null) {
            mJsHandler.regRightAction(iconUrl, jsCallback);
        }
    }

    public void regTitle(String url) {
        LogUtil.d(TAG, "regTitle/in url:" + url);
        if (mJsHandler != null) {
            mJsHandler.regTitle(url);
        }
    }

    public void regShareAction() {
        LogUtil.d(TAG, "regShareAction/in");
        if (mJsHandler != null) {
            mJsHandler.shareAction();
        }
    }

    /**
     * Receives the visible string from setWebTitleVisible unchanged; the implementer decides what
     * its values mean.
     */
    public interface WebTitleVisibleHandler {
        void setTitleVisible(String visible);
    }
}
