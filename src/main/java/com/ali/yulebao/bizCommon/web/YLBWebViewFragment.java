/*
 * Hosts a WebView that loads the URL given through setUrl and lets native code take over some
 * navigations. Each link the page follows goes through WebViewController to isFilter, which starts
 * login, logout or mini pay instead of loading, and otherwise loads the URL in place. myHandler
 * receives login and pay results and reloads the page or steps back. The header buttons reload the
 * page or unwind its history. setUrl must be called before onViewCreated, because the URL is read
 * only there.
 */
package com.ali.yulebao.bizCommon.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ali.yulebao.app.AppConfig;
import com.ali.yulebao.biz.more.MoreDataManager;
import com.ali.yulebao.biz.more.net.JsonSettingsMore;
import com.ali.yulebao.bizCommon.login.LoginManager;
import com.ali.yulebao.bizCommon.login.common.YlbLoginHandler;
import com.ali.yulebao.bizCommon.pay.PayManager;
import com.ali.yulebao.bizCommon.web.jsbridge.JsInterface;
import com.ali.yulebao.framework.BaseFragment;
import com.ali.yulebao.framework.navigation.NavController;
import com.ali.yulebao.framework.navigation.NavHelper;
import com.ali.yulebao.util.UtUtil;
import com.ali.yulebao.utils.StringUtils;
import com.taobao.android.taotv.yulebao.R;

public class YLBWebViewFragment extends BaseFragment {
    private final String TAG = "YLBWeb";
    public static final String WEB_URL = "ylb_web_content";
    
    private WebView mWebView;
    private ImageView mCloseBtn;
    private View mExitBtn;
    private ImageView mRefreshBtn;
    private TextView mEditView;
    private JsInterface mJsObj;
    private String mUrl = "";
    private String url;
    private Button mShareBtn = null;
    private String mLastRefreshUrl = null;
    private String mLastPayUrl = "";
    private boolean mIsMiniPayError = false;
    private int mRequestLogin = 1000;

    /**
     * Returns without navigating when the URL is empty or the context is null; otherwise puts the
     * URL in a Bundle under WEB_URL and routes to the web detail page through NavController.
     */
    public static void loadUrl(Context context, String url) {
    	if(StringUtils.isEmpty(url) || context == null){
    		return;
    	}
        Bundle bundle = new Bundle();
        bundle.putString(WEB_URL, url);
        NavController.from(context).withExtras(bundle).toUri(NavHelper.getNavUrl(NavHelper.NavPageRouter.NAV_WEB_DETAIL.getPage()));
    }

    /**
     * Handles login and pay results: after a login success or error message it reloads the page if
     * the user is now logged in, or goes back one page if not.
     */
    private YlbLoginHandler myHandler = new YlbLoginHandler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive while the fragment is being removed are dropped, so the WebView
            // is not touched.
            if (isRemoving()) 
            	return;

            switch(msg.what){
                case LoginManager.TYPE_LOGIN_SUCCESS:
                case LoginManager.TYPE_LOGIN_ERROR:
                    if(LoginManager.isLogin()){
                        mWebView.reload();
                    }else{
                        mWebView.goBack();
                    }
                    break;
            }
        }
    };

    /**
     * Returns true when native code has taken the URL, so the caller must not load it. Checks run
     * in order: login URLs start login with myHandler, logout URLs log out and reload, and other
     * URLs go to mini pay only if they are pay URLs, mIsMiniPayError is false and the settings do
     * not turn simple pay off.
     */
    public boolean isFilter(String url) {
        boolean filter = false;
        if (AppConfig.isLoginURL(url)) {
            filter = true;
            //login
            LoginManager.login(myHandler);
        } else if(AppConfig.isLogoutURL(url)){
            filter = true;
            LoginManager.logout(getActivity());
            mWebView.reload();
        } else {
            final JsonSettingsMore setting = MoreDataManager.getInstance(getActivity()).getSettingsInfo();
            // Old pay is chosen only when the settings and every nested part are present and
            // isSimplePay is false, and it leaves the URL to the WebView. If any part is null,
            // mini pay is used; for example, with no settings loaded a pay URL returns true and
            // starts PayManager.
            if(setting != null && setting.getData() != null && setting.getData().getResult() != null && !setting.getData().getResult().isSimplePay()){
                //old pay
            } else {
                if (AppConfig.isPayURL(url) && !mIsMiniPayError) {
                    //mini pay
                    filter = true;
                    mLastPayUrl = url;
                    PayManager.startPay(getActivity(), url, myHandler);
                }
            }
        }
        return filter;
    }
    
    /**
     * Returns true when it stepped back in the WebView history, so the host should not close the
     * page; false means there was no history to use. After stepping back, the exit button is shown
     * if more history remains.
     */
    public boolean onBackPress() {
		boolean handle = false;
        if (mWebView.canGoBack()) {
        	handle = true;
            mWebView.goBack();
            if (mWebView.canGoBack()) {
                mExitBtn.setVisibility(View.VISIBLE);
            } 
        } 
        return handle;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_webview, null);
    }

    @Override
    public void onDestroyView() {
        // The null check covers the case where onViewCreated never assigned the WebView.
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mWebView = (WebView)view.findViewById(R.id.out_links_content);
        mCloseBtn = (ImageView)view.findViewById(R.id.layout_header_left_btn_parent_id);
        mExitBtn = view.findViewById(R.id.layout_header_left_btn_close_parent_id);
        mRefreshBtn = (ImageView)view.findViewById(R.id.refresh_webview);
        mEditView = (TextView) view.findViewById(R.id.layout_header_center_text_id);
        mJsObj = new JsInterface(getActivity(), mWebView);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setSavePassword(false);
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        //dismiss save password window
        mWebView.getSettings().setSavePassword(false);

        //remove old js interface due to security concern
        mWebView.removeJavascriptInterface("searchBoxJavaBridge_");

        // Takes a snapshot of the URL given to setUrl; a later setUrl call does not reload the
        // page.
        mUrl = getUrl();
        // Set before the first load, so every later navigation the page makes passes through
        // isFilter.
        mWebView.setWebViewClient(new WebViewController());
        View.OnClickListener onClickListener = new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // One listener serves all three header buttons and picks the action by view id.
                if(v.getId() == R.id.layout_header_left_btn_parent_id){
                    // no action for the header back button
                }else if(v.getId() == R.id.refresh_webview){
                    mWebView.reload();
                }else if(v.getId() == R.id.layout_header_left_btn_close_parent_id){
                    // Steps back until no history is left, which returns the WebView to the first
                    // page it loaded.
                    while(mWebView.canGoBack()) {
                        mWebView.goBack();
                    }
                }
            }
        };
        mRefreshBtn.setOnClickListener(onClickListener);
        mCloseBtn.setOnClickListener(onClickListener);
        mExitBtn.setOnClickListener(onClickListener);
        mShareBtn = (Button) view.findViewById(R.id.layout_header_right_btn_parent_id);
        mShareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
		
        // A null, empty or blank URL leaves the WebView empty.
        if(!StringUtils.isNullOrEmptyOrSpace(mUrl)){
			mWebView.loadUrl(mUrl);
        }
    }

    public class WebViewController extends WebViewClient{
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if(!isFilter(url)){
                view.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,String description, String failingUrl) {
        }
    }

    @Override
    public void onResume() {
        // Page entry and exit are reported to UtUtil under TAG, paired between onResume and
        // onPause.
        UtUtil.enterPage(TAG, TAG);
        super.onResume();
    }
    
    @Override
    public void onPause() {
    	UtUtil.leavePage(TAG);
    	super.onPause();
    }

    private void share() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with request code mRequestLogin (1000) reload the page if the user is now logged
        // in and are ignored otherwise; all other request codes go to the base class.
        if (requestCode == mRequestLogin && LoginManager.isLogin()){
            mWebView.reload();
        }else if( requestCode == mRequestLogin && !LoginManager.isLogin() ){
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
