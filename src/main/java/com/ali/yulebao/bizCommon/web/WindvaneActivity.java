/*
 * Hosts web pages in a pull-to-refresh WebView and routes each navigation through isFilter, which
 * either hands the URL to native handling (login, logout, payment, app schemes, dialer) or lets it
 * load and adjusts title bar, refresh mode and quit behaviour. onCreate reads the URL and
 * DataParcel from the Intent, configures the WebView and posts LoadUrlRunnable; WebViewController
 * then calls isFilter from shouldOverrideUrlLoading and onPageStarted and reinjects the asset
 * script on most page events. Shared fields such as mUrl, mLastFinishUrl, mLastPayUrl and the
 * login flags carry state between these callbacks, the login handler and the payment result
 * messages. Static loadUrl helpers start this screen through NavController.
 */
package com.ali.yulebao.bizCommon.web;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.taobao.windvane.fragment.WVWebViewFragment;
import android.taobao.windvane.webview.WVWebView;
import android.taobao.windvane.webview.WVWebViewClient;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebView;

import com.ali.ui.widgets.pulltorefreshext.PullToRefreshViewBase;
import com.ali.ui.widgets.pulltorefreshext.PullToRefreshWebView;
import com.ali.ui.widgets.pulltorefreshext.widgets.Mode;
import com.ali.ui.widgets.pulltorefreshext.widgets.State;
import com.ali.yulebao.app.AppConfig;
import com.ali.yulebao.app.YuleBaoApplication;
import com.ali.yulebao.bizCommon.login.LoginManager;
import com.ali.yulebao.bizCommon.login.common.YlbLoginHandler;
import com.ali.yulebao.bizCommon.pay.PayManager;
import com.ali.yulebao.bizCommon.share.DataParcel;
import com.ali.yulebao.bizCommon.share.ShareHandlerManager;
import com.ali.yulebao.bizCommon.web.jsbridge.JsHandler;
import com.ali.yulebao.bizCommon.web.jsbridge.JsInterface;
import com.ali.yulebao.bizCommon.web.jsbridge.YulebaoWebChromeClient;
import com.ali.yulebao.framework.BaseActivity;
import com.ali.yulebao.framework.navigation.NavController;
import com.ali.yulebao.framework.navigation.NavHelper;
import com.ali.yulebao.util.SettingUtil;
import com.ali.yulebao.util.YlbPackageUtils;
import com.ali.yulebao.utils.LogUtil;
import com.ali.yulebao.utils.NetworkUtil;
import com.ali.yulebao.utils.ResourceUtils;
import com.ali.yulebao.utils.StringUtils;
import com.ali.yulebao.utils.ToastUtils;
import com.ali.yulebao.utils.UIHandlerFactory;
import com.ali.yulebao.utils.UrlUtil;
import com.ali.yulebao.widget.basetitlebar.AlphaTitleBarView;
import com.google.gson.Gson;
import com.taobao.android.taotv.yulebao.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 启用WindVane的Activity
 */
public class WindvaneActivity extends BaseActivity implements View.OnTouchListener, PullToRefreshViewBase.OnRefreshListener,
        JsHandler, UIHandlerFactory.Callback {
    private static final String TAG = "YLBWV";

    /**
     * Intent extra key holding the page URL; onCreate falls back to the Intent data URI when this
     * extra is empty.
     */
    public static final String WEB_URL = "ylb_web_content";
    private static final int REQ_CODE_LOGIN_RESULT = 1000;

    /**
     * Edge-swipe-to-close limits used by mGestureListener: the fling must start within 80 px of
     * the left screen edge, travel more than 400 px right and exceed 2600 px/s horizontally.
     */
    private static final int THRESHHODE_MOVE_START = 80;
    private static final int THRESHHODE_MOVE_DIST = 400;
    private static final int THRESHHODE_VELOCITY_X = 2600;
    private static final String URL_SUFFIX = "in_ylb_app=1";
    /**
     * Slope limits (|vy/vx|) for a near-horizontal swipe; only the 30-degree one is used, in
     * onFling.
     */
    private static final float THRESHHODE_TAN_30 = 0.57735026F;
    private static final float THRESHHODE_TAN_25 = 0.46630767F;
    private static final float THRESHHODE_TAN_20 = 0.36397022F;
    /**
     * After more than this many launches of the external app scheme in isFilter, the activity
     * returns to the first history entry instead of stepping back; goMainPage resets the count.
     */
    private static final int MAX_COUNT_LAUNCH_TAOBAO = 3;

    private PullToRefreshWebView mPullToRefreshWebView = null;
    private GestureDetector mGestureDetector = null;
    private WebView mWebView = null;
    private WebTitleCache webTitleCache = new WebTitleCache();
    private Handler myHandler= UIHandlerFactory.obtainUIHandler(this);

    /**
     * URL of the last payment page handed to PayManager; handleMessage reads its backURL and
     * unSuccessUrl query parameters after the payment result arrives.
     */
    private String mLastPayUrl="";
    /**
     * Once set by a 20001/20002 payment message it stays true, so later pay URLs skip the native
     * payment branch of isFilter and load in the WebView.
     */
    private boolean mIsMiniPayError = false;
    /**
     * URL from the latest onPageFinished; used to decide the close button and as the target entry
     * when stepping back after an app-scheme launch.
     */
    private String mLastFinishUrl = null;
    /**
     * Set only once, on the first finished page, so the quit-on-button signal is read from the
     * entry page alone.
     */
    private String mFirstUrl=null;
    private String mUrl="";
    private DataParcel mDataParcel = null;
    private int mLaunchTaobaoCount = 0;

    /**
     * True while a login started by isFilter or isFilterLogin is pending; it stops isFilterLogin
     * from starting a second login for resources seen meanwhile.
     */
    private boolean mIsLogining = false;
    /**
     * Set only by isFilterLogin, so a failed login leaves the page behind only when it was
     * triggered by a resource load rather than a navigation.
     */
    private boolean mIsLoginingErrorGoback = false;

    /**
     * Receives the LoginManager result: on either success or error it reloads the page if the user
     * is now logged in, otherwise optionally goes back.
     */
    private YlbLoginHandler loginhandler=new YlbLoginHandler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LoginManager.TYPE_LOGIN_SUCCESS:
                case LoginManager.TYPE_LOGIN_ERROR:
                    // Cleared before the check so a new login URL can start another attempt.
                    mIsLogining = false;
                    if(LoginManager.isLogin()){
                        mWebView.reload();
                    }else if(mIsLoginingErrorGoback){
                        mIsLoginingErrorGoback = false;
                        mWebView.goBack();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private class LoadUrlRunnable implements Runnable {
        @Override
        public void run() {
            if(!StringUtils.isNullOrEmptyOrSpace(mUrl)){
                StringBuilder builder = new StringBuilder(mUrl);
                // Any "?" in the URL is treated as an existing query string, so the marker is
                // joined with "&".
                if(mUrl.contains("?")){
                    builder.append("&")
                            .append(URL_SUFFIX);
                }else{
                    builder.append("?")
                            .append(URL_SUFFIX);
                }
                mWebView.loadUrl(builder.toString());
            }
        }
    }

    /**
     * Downloads are not handled in the WebView; the URL is handed to whatever app handles
     * ACTION_VIEW for it.
     */
    private DownloadListener mOnWebViewDownloadListener = new DownloadListener() {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    };

    /**
     * Closes the screen on a right-swipe from the left edge. Example: start x 50 (< 80), end x 500
     * (distance 450 > 400), velocityX 3000 (> 2600), velocityY 1000 gives slope 0.33 < 0.577, so
     * finish() runs and the fling is consumed.
     */
    private GestureDetector.SimpleOnGestureListener mGestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            int fromPosX = (int) e1.getRawX();
            int toPosX = (int) e2.getRawX();
            boolean flag = false;
            // Raw screen coordinates are used so the edge test does not depend on the WebView's
            // position.
            if (velocityX > THRESHHODE_VELOCITY_X && fromPosX < THRESHHODE_MOVE_START
                    && toPosX - fromPosX > THRESHHODE_MOVE_DIST
                    && Math.abs(velocityY / velocityX) < THRESHHODE_TAN_30) {
                finish();
                flag = true;
            } else {
                flag = super.onFling(e1, e2, velocityX, velocityY);
            }
            return flag;
        }
    };

    /**
     * Chrome client that exposes the JsInterface bridge used for back callbacks, share data and
     * title visibility; every title or progress event reinjects the asset script.
     */
    private WebChromeClient mWebChromeClient = new YulebaoWebChromeClient(this) {

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);
            loadJavaScriptInterface();
            // Checks mUrl, the URL last seen by onPageStarted or set for loading, not the
            // WebView's own current URL.
            if (isNoTitleUrl(mUrl)) {
                WebTitleManager.instance.setTitle("");
            } else {
                if (StringUtils.isEmpty(title)) {
                    WebTitleManager.instance.setTitle(YuleBaoApplication.getApplication().getString(R.string.webview_default_title));
                } else {
                    WebTitleManager.instance.setTitle(title);
                }
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            loadJavaScriptInterface();
        }
    };

    /**
     * Title bar click handler: back follows onBackPressed, close finishes or rewinds history
     * depending on QuitHandler, and the action button runs the JavaScript function name stored in
     * its view tag.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == AlphaTitleBarView.BACK_ID) {
                onBackPressed();
            } else if (view.getId() == AlphaTitleBarView.CLOSE_ID) {
                if (QuitHandler.getInstance().isQuitOnBtnClick()) {
                    finish();
                } else {
                    goMainPage();
                }
            } else if (view.getId() == AlphaTitleBarView.SHARE_ID) {
                share();
            } else if (view.getId() == AlphaTitleBarView.ACTION_ID) {
                // The tag is set by WebTitleManager.registerRightAction from the page's
                // regRightAction call.
                String jsCallback = (String) view.getTag();
                executeJavascript(jsCallback);
            }
        }
    };

    @Override
    public void regRightAction(@Nullable String iconUrl, @Nullable String jsCallback) {
        WebTitleManager.instance.registerRightAction(iconUrl, jsCallback);
    }

    @Override
    public void regTitle(@Nullable String imgUrl) {
        WebTitleManager.instance.setImageTitle(imgUrl);
    }

    @Override
    public void shareAction() {
        share();
    }

    /**
     * Shown only in dev builds from onReceivedSslError; the load waits until the user picks
     * proceed or cancel.
     */
    private void showSslErrDialog(final SslErrorHandler handler) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("SSL证书错误");
        builder.setMessage("SSL证书错误，是否继续访问？");
        builder.setPositiveButton("继续", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                handler.proceed();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                handler.cancel();
            }
        });
        builder.setCancelable(false); // 让ssl dialog是modal的
        builder.create().show();
    }

    /**
     * 调用脚本函数，参数为无返回值函数名称
     */
    private void executeJavascript(String script) {
        if (mWebView != null) {
            // The argument is a function name with no parentheses, e.g. "onShare" becomes
            // "javascript:onShare()".
            String url = "javascript:" + script + "()";
            // evaluateJavascript exists from API 19; older versions run the script through a
            // javascript: URL load.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mWebView.evaluateJavascript(url, null);
            }
            else mWebView.loadUrl(url);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = View.inflate(this, R.layout.activity_windvane, null);
        setContentView(root);

        // This bundle gets the URL under the WVWebViewFragment key but is not passed anywhere
        // further in this method.
        Bundle bundle = new Bundle();

        Intent in = getIntent();
        if (in != null) {
            String url = null;
            try {
                // A missing parcel is replaced by an empty DataParcel so share code can call its
                // setters without null checks.
                mDataParcel = getIntent().getParcelableExtra("data_parcel");
                if (mDataParcel == null) {
                    mDataParcel = new DataParcel();
                }
            }catch(Exception e){
                e.printStackTrace();
            }

            url = getIntent().getStringExtra(WEB_URL);
            if (TextUtils.isEmpty(url)) {
                Uri uri = getIntent().getData();
                if (uri != null)
                    url = uri.toString();
            }

            // mUrl is only stored here; the actual load happens later in the posted
            // LoadUrlRunnable once the WebView is set up.
            mUrl = url;
            bundle.putString(WVWebViewFragment.URL, url);
        }

        mPullToRefreshWebView = (PullToRefreshWebView) findViewById(R.id.out_links_content);
        mPullToRefreshWebView.setMode(Mode.PULL_FROM_START);
        mPullToRefreshWebView.setOnRefreshListener(this);
        mWebView = mPullToRefreshWebView.getRefreshableView();
        mWebView.getSettings().setJavaScriptEnabled(true);

        WebTitleManager.instance.initTitleBar(root, listener, mPullToRefreshWebView);

        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setSavePassword(false);
        // Removes this named JavaScript interface from the WebView so page scripts cannot reach
        // it; onPageStarted does the same for the accessibility interfaces.
        mWebView.removeJavascriptInterface("searchBoxJavaBridge_");

        // 设置WebView标识，在User-Agent字段添加AliApp。最少包含app名称
        String userAgent = mWebView.getSettings().getUserAgentString();
        // Example: a user agent "X" with version name 2.1 becomes "X AliApp(YLB/2.1)".
        userAgent = String.format("%s AliApp(YLB/%s)", userAgent, YlbPackageUtils.getAppVersionName());
        mWebView.getSettings().setUserAgentString(userAgent);

        if (AppConfig.VERSION_DEV && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            WebView.setWebContentsDebuggingEnabled(true);

        mWebView.setWebChromeClient(mWebChromeClient);
        registerShareDataBuilder();
        registerTitleVisibleHanlder();

        mGestureDetector = new GestureDetector(this, mGestureListener);
        mWebView.setOnTouchListener(this);
        mWebView.setDownloadListener(mOnWebViewDownloadListener);
        mWebView.getSettings().setSavePassword(false);
        // Installing the client before the posted load ensures the first URL already passes
        // through WebViewController and isFilter.
        mWebView.setWebViewClient(new WebViewController());

        updateShareBtn();

        //加载URL
        mWebView.post(new LoadUrlRunnable());

        //URL长按测试
        if(LogUtil.DEBUG) {
            // Debug builds only: a long press loads whatever URL text is on the clipboard, through
            // the same LoadUrlRunnable path.
            mWebView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ToastUtils.show(getBaseContext(), "长按测试已复制网址");
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    CharSequence url = cm.getText();
                    if (url != null) {
                        mUrl = url.toString();
                        mWebView.post(new LoadUrlRunnable());
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Pull-from-start gestures reload the page; the refresh indicator is reset in onPageFinished,
     * onReceivedError or onReceivedSslError.
     */
    @Override
    public void onRefreshStateChanged(State newReferenceState) {
        switch (newReferenceState) {
            case REFRESH_FROM_START:
                if (mWebView != null)
                    mWebView.reload();
                break;
            default:
                break;
        }
    }

    /**
     * All WebView touches go to the gesture detector; it returns true only for the consumed
     * edge-swipe fling, so other touches still reach the WebView.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return mGestureDetector.onTouchEvent(event);
    }

    /**
     * 根据URL加载网页
     */
    public static void loadUrl(Context context, String url, DataParcel data) {
        // Does nothing for an empty URL or null context. A supplied DataParcel without its own URL
        // gets this one, so sharing targets the loaded page.
        if (StringUtils.isEmpty(url) || context == null) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString(WEB_URL, url);

        if (data != null) {
            if (TextUtils.isEmpty(data.getUrl())) {
                data.setUrl(url);
            }
            bundle.putParcelable("data_parcel", data);
        }

        NavController.from(context)
                .withExtras(bundle)
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .toUri(NavHelper.getNavUrl(NavHelper.NavPageRouter.NAV_WEB_DETAIL.getPage()));

    }

    /**
     * Fragment variant: requires an attached activity and starts the page for a result with
     * request code 0; unlike the Context version it puts the parcel into the extras even when data
     * is null.
     */
    public static void loadUrl(Fragment context, String url, DataParcel data) {
        if (StringUtils.isEmpty(url) || context == null || context.getActivity() == null) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString(WEB_URL, url);
        if (data != null && TextUtils.isEmpty(data.getUrl())) {
            data.setUrl(url);
        }
        bundle.putParcelable("data_parcel", data);

        NavController.from(context.getActivity())
                .withExtras(bundle)
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .forResult(0)
                .toUri(NavHelper.getNavUrl(NavHelper.NavPageRouter.NAV_WEB_DETAIL.getPage()));
    }

    /**
     * 根据URL加载网页
     */
    public static void loadUrl(Context context, String url) {
        if (StringUtils.isEmpty(url) || context == null) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString(WEB_URL, url);

        NavController.from(context)
                .withExtras(bundle)
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .toUri(NavHelper.getNavUrl(NavHelper.NavPageRouter.NAV_WEB_DETAIL.getPage()));
    }

    /**
     * Back order: page-registered JavaScript back callbacks first, then the QuitHandler
     * quit-on-back signal, then WebView history, and finally the default activity behaviour.
     */
    @Override
    public void onBackPressed() {

        //是否执行back回调
        JsInterface jsObj = null;
        try {
            YulebaoWebChromeClient client = (YulebaoWebChromeClient) mWebChromeClient;
            jsObj = client.getJsBridge().getJsInterface();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If any non-empty callback was registered, all of them are fired and native back handling
        // is skipped, leaving navigation to the page.
        if (jsObj != null) {
            boolean backFired = false;
            List<String> callbacks = jsObj.getBackCallbacks();
            if (callbacks != null && callbacks.size() > 0) {
                for (String jsCallback : callbacks) {
                    if (!StringUtils.isEmpty(jsCallback)) {
                        fireBackCallback(jsCallback);
                        backFired = true;
                    }
                }
            }

            if (backFired)
                return;
        }

        if (QuitHandler.getInstance().isQuitOnBack()) {
            finish();
        } else if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Callback for myHandler, which PayManager.startPay receives from isFilter; message codes come
     * from that payment flow and every message is reported as handled.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
        // Clears the WebView cache, then opens the backURL query parameter of the last pay URL, or
        // rewinds to the first history entry when it has none.
        case 10001:
            mWebView.clearCache(true);
            String url = UrlUtil.getUrlParasRequestByName(mLastPayUrl, "backURL");
            if(TextUtils.isEmpty(url)){
                goMainPage();
            }else {
                mWebView.loadUrl(url);
            }

            break;
        // Opens the unSuccessUrl parameter of the last pay URL, or falls back to the normal back
        // handling.
        case 10002:
            url = UrlUtil.getUrlParasRequestByName(mLastPayUrl, "unSuccessUrl");
            if(TextUtils.isEmpty(url)){
                onBackPressed();
            }else {
                mWebView.loadUrl(url);
            }

            break;
        case 20001:
        case 20002:

            // Marks native payment as failed and reloads the pay URL; with the flag set, isFilter
            // now lets it load as an ordinary page.
            mIsMiniPayError = true;
            if (!StringUtils.isNullOrEmptyOrSpace(mLastPayUrl)) {
                mWebView.loadUrl(mLastPayUrl);
            }
            break;
        case 30001:
            onBackPressed();
            break;
        }
        return true;
    }

    /**
     * 加载过滤，filter 页面
     *
     * @return boolean, true:过滤，返回你自己的处理非过滤
     */
    public boolean isFilter(String url) {
        // Returns true when the URL was taken over natively and must not load in the WebView; only
        // the last branch returns false. Each call first clears the right action and hides share
        // so a new page starts without them.
        boolean isIntercepted = true;
        //重置
        regRightAction(null, null);
        hideShareButton();

        LogUtil.d(TAG, "isFilter/in url:" + url);
        // A page opened from a browsable Intent with a URL outside AppConfig's whitelist is
        // replaced by a fixed page; clearing the categories makes the check apply only once.
        if (getIntent() != null
                && getIntent().getCategories() != null
                && getIntent().getCategories().contains(Intent.CATEGORY_BROWSABLE)
                && !AppConfig.isWhiteUrl(url)) {
            getIntent().getCategories().clear();
            mUrl = "http://www.shop.example/help/website-help-404.php";
            mWebView.post(new LoadUrlRunnable());
        } else if (AppConfig.isLoginURL(url)) {
            // The login URL never loads; loginhandler reloads the current page after a successful
            // login.
            mIsLogining = true;
            LoginManager.login(loginhandler);
        } else if (AppConfig.isLogoutURL(url)) {
            LoginManager.logout(this);
            mWebView.reload();
        } else if (SettingUtil.getSimpleCachierEnable() && AppConfig.isPayURL(url) && !mIsMiniPayError) {
            mLastPayUrl = url;
            PayManager.startPay(this, url, myHandler);
        } else if (AppConfig.isTaobaoScheme(url)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));

            try {
                // Counted before startActivity so failed launches count too; the finally block
                // then runs whether or not the launch succeeded.
                mLaunchTaobaoCount++;
                startActivity(intent);
            } catch (Exception e) {
                ToastUtils.show(this, R.string.toast_launch_taobao_app_failed);
                e.printStackTrace();
            } finally {
                if (mLaunchTaobaoCount > MAX_COUNT_LAUNCH_TAOBAO) {
                    goMainPage();
                } else {
                    if (!StringUtils.isNullOrEmptyOrSpace(mLastFinishUrl)) {
                        // Steps back to the last finished page. Example: history of 3 entries with
                        // the last finished URL at index 1: index 2 does not match so stepSize
                        // becomes -1, index 1 matches, and goBackOrForward(-1) runs.
                        WebBackForwardList list = mWebView.copyBackForwardList();
                        int stepSize = 0;
                        if (list != null) {
                            for (int index = list.getSize() - 1; index >= 0; index--) {
                                WebHistoryItem item = list.getItemAtIndex(index);
                                if (item != null) {
                                    if (mLastFinishUrl.equals(item.getUrl()) || mLastFinishUrl.equals(item.getOriginalUrl())) {
                                        break;
                                    }
                                }
                                // Each non-matching entry adds one more step back; if the WebView
                                // cannot go that far the last valid step is kept and the search
                                // stops.
                                stepSize--;
                                if (!mWebView.canGoBackOrForward(stepSize)) {
                                    stepSize++;
                                    break;
                                }
                            }
                            if (mWebView.canGoBackOrForward(stepSize)) {
                                mWebView.goBackOrForward(stepSize);
                            } else {
                                mWebView.goBack();
                            }
                        }
                    }
                }
            }

        } else if (AppConfig.isYulebaoScheme(url)) {
            // 处理 ylb 协议.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            try {
                intent.setData(Uri.parse(url));
                Bundle bundle = NavController.parseBundle(url);
                intent.putExtras(bundle);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (AppConfig.isDialSchema(url)) {
            launchDialer(url);
        } else {
            // Only URLs that reach this branch load normally, so title style, refresh mode and
            // quit-on-back signal are set from them here.
            if (isFloatingTitleUrl(url)) {
                WebTitleManager.instance.setAlphaTitleViewVisible(true);
            } else if (isNoTitleUrl(url)) {
                WebTitleManager.instance.hideAllTitle();
            } else {
                WebTitleManager.instance.setNormalTitleViewVisible(true);
            }

            fireWebTabHeight(WebTitleManager.instance.getWebTitleHeight());

            checkRefreshSwitch(url);
            QuitHandler.getInstance().readQuitOnBackSignal(url);
            isIntercepted = false;
        }

        return isIntercepted;
    }

    /**
     * Tells the page the title bar height through window.YLB_Config.setStickyTop; a page without
     * that object simply ignores the script.
     */
    private void fireWebTabHeight(float height) {
        String js = "javascript:window.YLB_Config.setStickyTop("+height+")";
        mWebView.loadUrl(js);
    }

    /**
     * 检查刷新开关；
     * 从isFilter 里面传递进来
     */
    private void checkRefreshSwitch(String url) {
        // Pull-to-refresh is disabled when the URL starts with any configured prefix and enabled
        // otherwise. Example: prefixes ["a", "b"] with URL "b/x": "a" re-enables, "b" matches and
        // disables, then the loop stops.
        if (!StringUtils.isEmpty(url)) {
            List<String> urls = SettingUtil.getH5BlackList();
            if (urls != null && urls.size() > 0) {
                for (String keyURL : urls) {
                    if (url.startsWith(keyURL)) {
                        // 关闭刷新
                        mPullToRefreshWebView.setMode(Mode.DISABLED);
                        break;
                    } else {
                        // 开启刷新
                        mPullToRefreshWebView.setMode(Mode.PULL_FROM_START);
                    }
                }

            }
        }
    }

    /**
     * 判断是否为浮动标题web
     */
    private boolean isFloatingTitleUrl(String url) {
        // Returns true when the URL starts with any non-empty prefix from the H5 white list; empty
        // lists or an empty URL give false.
        boolean result = false;

        ArrayList<String> urls = SettingUtil.getH5WhiteList();
        if (urls == null || urls.size() == 0) {
            return result;
        }

        if (TextUtils.isEmpty(url)) {
            return result;
        }

        for (String u : urls) {
            if (TextUtils.isEmpty(u)) {
                continue;
            }
            if (url.startsWith(u)) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * 判断是否为无标题web
     */
    private boolean isNoTitleUrl(String url) {
        boolean result = false;

        ArrayList<String> urls = SettingUtil.getNoTitleH5List();
        if (urls == null || urls.size() == 0) {
            return result;
        }

        if (TextUtils.isEmpty(url)) {
            return result;
        }

        for (String u : urls) {
            if (TextUtils.isEmpty(u)) {
                continue;
            }
            if (url.startsWith(u)) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * 拨号，格式如 tel:号码?charset=utf8
     */
    public void launchDialer(String uri) {
        if (!StringUtils.isEmpty(uri)) {
            // Only the tel: scheme with digits and an optional query matches, e.g.
            // "tel:123?charset=utf8" dials "tel:123"; anything else, such as a "+" prefix, is
            // ignored.
            Pattern pattern = Pattern.compile("(tel:(\\d+))(\\?.*)?");
            Matcher m = pattern.matcher(uri);
            if (m.matches()) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse(m.group(1)));
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Rewinds to the first history entry. Example: 4 entries give size -3; if -3 is not reachable
     * the value climbs to -2, -1 and then 0, where nothing happens.
     */
    private void goMainPage() {
        int size = 1 - mWebView.copyBackForwardList().getSize();
        while(size<0 && !mWebView.canGoBackOrForward(size)){
            size++;
        }

        if(size<0 && mWebView.canGoBackOrForward(size)){
            mWebView.goBackOrForward(size);
        }

        WebTitleManager.instance.setCloseViewVisible(false);
        // Hides the close button and resets the app-launch counter so further app-scheme links
        // step back normally again.
        mLaunchTaobaoCount = 0;
    }

    private void fireBackCallback(String jsCallback) {
        if (!StringUtils.isEmpty(jsCallback) && mWebView != null) {
            String js = "javascript:" + jsCallback + "()";
            mWebView.loadUrl(js);
        }

    }

    /**
     * Always reports RESULT_OK to the caller, which matters for the forResult start in the
     * Fragment loadUrl.
     */
    @Override
    public void finish() {
        setResult(RESULT_OK);
        super.finish();
        // Must run after super.finish() so the slide-out animation replaces the default exit
        // transition.
        overridePendingTransition(0, android.R.anim.slide_out_right);
    }

    /**
     * Loads the asset file's content as a URL; it is called from many page and chrome events so
     * the bridge script is present on each page state change.
     */
    private void loadJavaScriptInterface() {
        String fileName = "yulebao_js.js";
        String jsContent = ResourceUtils.geFileFromAssets(this, fileName);

        mWebView.loadUrl(jsContent);
    }

    /**
     * The page sends share parameters as JSON through the JS bridge; enabled shares fill
     * mDataParcel and show the share button, disabled ones hide it.
     */
    private void registerShareDataBuilder() {
        JsInterface jsObj = getJsBridgeObject();
        if (jsObj != null) {
            jsObj.registerShareDataBuilder(new ShareContentHandler() {
                @Override
                public void process(String paramsStr) {
                    // Nothing changes when sharing is unsupported or the payload is empty.
                    if (ShareHandlerManager.getInstance().isSupportShare()) {
                        if (!TextUtils.isEmpty(paramsStr)) {
                            Gson g = new Gson();
                            ShareData d = g.fromJson(paramsStr, ShareData.class);
                            if (d != null) {
                                // 是否可分享
                                if (d.isSharedEnabled()) {
                                    mDataParcel.setUrl(d.getTargetUrl());
                                    mDataParcel.setImgUrl(d.getTargetImageUrl());
                                    mDataParcel.setMessage(d.getTargetContent());
                                    WebTitleManager.instance.setShareViewVisible(true);
                                } else {
                                    WebTitleManager.instance.setShareViewVisible(false);
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    private void unregisterShareDataBuilder() {
        JsInterface jsObj = getJsBridgeObject();
        if (jsObj != null)
            jsObj.unregisterShareDataBuilder();
    }

    /**
     * Returns null when the chrome client or its bridge is not available; the exception is logged
     * instead of thrown so setup can continue.
     */
    private JsInterface getJsBridgeObject() {
        JsInterface jsObj = null;
        try {
            YulebaoWebChromeClient client = (YulebaoWebChromeClient) mWebChromeClient;
            jsObj = client.getJsBridge().getJsInterface();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsObj;
    }

    private void registerTitleVisibleHanlder() {
        JsInterface js = getJsBridgeObject();
        if (js != null) {
            js.registerTitleVisibleHandler(new JsInterface.WebTitleVisibleHandler() {
                @Override
                public void setTitleVisible(String visible) {
                    // Boolean.valueOf gives true only for "true" in any case; other strings and
                    // null hide the title.
                    boolean v = Boolean.valueOf(visible);
                    WebTitleManager.instance.setCurrentTitleViewVisible(v);
                }
            });
        }
    }

    /**
     * Without a network only a toast is shown; otherwise the share page is opened with mDataParcel
     * after its URL gets the in-app marker.
     */
    private void share() {
        if (!NetworkUtil.getInstance(this).isNetworkvailable()) {
            ToastUtils.show(this, getResources().getString(R.string.toast_api_error_network));
        } else {
            mDataParcel.setUrl(formatShareTargetUrl(mDataParcel.getUrl()));

            NavController.from(this)
                    .withExtra("data_parcel", mDataParcel)
                    .disableTransition()
                    .toUri(NavHelper.getNavUrl(NavHelper.NavPageRouter.NAV_SHARE.getPage()));
        }
    }

    /**
     * 格式化分享链接的参数. 如果链接已经存在内容，不进行操作.
     */
    public static String formatShareTargetUrl(String targetUrl) {
        // A URL that already contains the marker, or an empty one, is returned unchanged.
        String ret = targetUrl;
        // 需要为分享链接格式化一下参数。
        String param = "in_ylb_app=1";
        String keyword = "?";
        if (!TextUtils.isEmpty(ret)
                && !ret.contains(param)) {
            StringBuilder sb = new StringBuilder();
            if (ret.contains(keyword)) {
                ret = sb.append(ret).append("&").append(param).toString();
            } else {
                ret = sb.append(ret).append(keyword).append("&").append(param).toString();
            }
        }
        return ret;
    }

    private void updateShareBtn() {
        if (isCouldDisplayShareBtn()) {
            WebTitleManager.instance.setShareViewVisible(true);
        } else {
            WebTitleManager.instance.setShareViewVisible(false);
        }
    }

    /**
     * 显示默认分享按钮
     */
    private void showShareButtonFromLocal() {
        if (isCouldDisplayShareBtn()) {
            WebTitleManager.instance.setShareViewVisible(true);
        }
    }

    private void hideShareButton() {
        WebTitleManager.instance.setShareViewVisible(false);
    }

    /**
     * The share button is shown locally only for parcel type 5, at the first history entry and
     * when sharing is supported.
     */
    private boolean isCouldDisplayShareBtn() {
        if (mDataParcel != null) {
            if (mDataParcel.getType() == 5
                    && !mWebView.canGoBack()
                    && ShareHandlerManager.getInstance().isSupportShare()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 检查是否应该显示‘关闭’按钮
     */
    private void checkIfShowExitButton() {
        // The close button appears from the third history entry onward (index above 1), unless the
        // last finished page is on the app's own domain.
        WebBackForwardList list = mWebView.copyBackForwardList();
        int current = list.getCurrentIndex();
        if (current > 1) {
            // 本站域名的页面不显示关闭按钮
            if (AppConfig.isYulebaoDomainURL(mLastFinishUrl)) {
                WebTitleManager.instance.setCloseViewVisible(false);
            } else {
                WebTitleManager.instance.setCloseViewVisible(true);
            }
        } else {
            WebTitleManager.instance.setCloseViewVisible(false);
        }
    }

    /**
     * A finished page with the app's own scheme is not kept: the WebView goes back, or the
     * activity closes if there is no history.
     */
    private void checkIfNeedGoBack(String url) {
        if (AppConfig.isYulebaoScheme(url)) {
            if (mWebView != null && mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                finish();
            }
        }
    }

    /**
     * 过滤资源加载中的登录地址
     */
    public void isFilterLogin(String url) {
        // Login URLs requested as resources start at most one login at a time and mark that a
        // failed login should leave the page.
        if (!mIsLogining && AppConfig.isLoginURL(url)) {
            LogUtil.d(TAG, "isFilterLogin/in LOGIN url:" + url);
            mIsLogining = true;
            mIsLoginingErrorGoback = true;
            LoginManager.login(loginhandler);
        }
    }

    /**
     * The WebView is detached from its parent before destroy; failures are logged so bridge
     * unregistering and parcel release still run.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if(mWebView!=null){
                ViewParent vp = mWebView.getParent();
                ((ViewGroup)vp).removeView(mWebView);
                mWebView.removeAllViews();
                mWebView.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        unregisterShareDataBuilder();
        mDataParcel = null;
    }

    /**
     * WindVane WebView client that applies isFilter to navigations and keeps title bar, refresh
     * state, quit signals and bridge script in step with the page lifecycle.
     */
    public class WebViewController extends WVWebViewClient {
        /**
         * Set when shouldOverrideUrlLoading has already intercepted a URL, so onPageStarted skips
         * a second isFilter call; it is reset after each page start.
         */
        boolean mIsFiltered = false;

        public WebViewController() {
            super(WindvaneActivity.this.getBaseContext());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true tells the WebView not to load the URL because isFilter handled it.
            mIsFiltered = isFilter(url);
            return mIsFiltered;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            mPullToRefreshWebView.setRefreshState(State.RESET);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            mUrl = url;
            // Covers loads that did not pass through shouldOverrideUrlLoading, such as those
            // started by loadUrl; an intercepted URL is stopped here.
            if (!mIsFiltered && isFilter(url)) {
                view.stopLoading();
            }else{
                super.onPageStarted(view, url, favicon);
            }
            mIsFiltered = false;

            loadJavaScriptInterface();

            if (isFloatingTitleUrl(url)) {
                WebTitleManager.instance.setAlphaTitleViewVisible(true);
            } else if (isNoTitleUrl(url)) {
                WebTitleManager.instance.hideAllTitle();
            } else {
                WebTitleManager.instance.setNormalTitleViewVisible(true);
            }

            if (mPullToRefreshWebView.getRefreshableView() != null) {
                // Removes these named JavaScript interfaces on each page start, alongside the one
                // removed in onCreate.
                mPullToRefreshWebView.getRefreshableView().removeJavascriptInterface("accessibility");
                mPullToRefreshWebView.getRefreshableView().removeJavascriptInterface("accessibilityTraversal");
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Every finished load, including errors, ends the pull-to-refresh animation.
            super.onPageFinished(view, url);
            mPullToRefreshWebView.setRefreshState(State.RESET);

            if (StringUtils.isEmpty(mFirstUrl)) {
                QuitHandler.getInstance().readQuitOnButtonSigal(url);
                mFirstUrl = url;
            }

            loadJavaScriptInterface();
            // Stored before checkIfShowExitButton, which reads it for the domain test.
            mLastFinishUrl = url;

            checkIfShowExitButton();
            checkIfNeedGoBack(url);
            fireWebTabHeight(WebTitleManager.instance.getWebTitleHeight());
            showShareButtonFromLocal();
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            LogUtil.d(TAG, "onReceivedSslError :" + error);
            // Dev builds let the user decide in a dialog; other builds use the WindVane client's
            // default handling.
            if (AppConfig.VERSION_DEV) {
                showSslErrDialog(handler);
            } else {
                super.onReceivedSslError(view, handler, error);
            }
            mPullToRefreshWebView.setRefreshState(State.RESET);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            // Runs before the bridge script injection so login URLs among loaded resources start
            // the login flow.
            isFilterLogin(url);
            loadJavaScriptInterface();
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);
            loadJavaScriptInterface();
        }
    }

}
