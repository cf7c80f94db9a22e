/*
 * A template element that hosts a WebView whose page is set through a script-visible src property.
 * inflateView creates and configures the WebView, and fillElementView schedules a redraw and the
 * first load of src 100 ms later. Once the window has run its onload, setSrc loads a new address
 * immediately; an empty or "about:blank" src clears the view instead. destroy nulls the WebView,
 * and the delayed task checks for that before touching it.
 */
package com.alipay.android.app.template.view.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alipay.android.app.template.TScriptConfigHelper;
import com.alipay.android.app.template.TemplateWindow;
import com.alipay.android.app.template.util.TemplateLayoutParams;

import java.lang.reflect.Method;

public class TWebView extends TElement {

    private WebView mWebView;

    public TWebView(TemplateLayoutParams params, TemplateWindow context) {
		super(params, context);
	}


    @Override
    public void putJsConfig(TScriptConfigHelper helper, String objName) throws NoSuchMethodException {
        super.putJsConfig(helper, objName);
        // Exposes src to scripts as a field read through getSrc and written through setSrc.
        Method m = getClass().getMethod("setSrc", String.class);
        helper.putFieldConfig(objName, "src", getClass().getMethod("getSrc"), m);
    }

    public String getSrc() {
        return mProparser.src;
    }

    public void setSrc(String src) {
        mProparser.src = src;
        // Before onload only the value is stored; the delayed task in fillElementView loads it
        // later.
        if (mWindow.isExecutedOnload()) {
        	// Surrounding spaces are ignored when checking for "about:blank".
        	if (!TextUtils.isEmpty(mProparser.src) && !TextUtils.equals("about:blank", mProparser.src.trim())) {
        		mWebView.loadUrl(mProparser.src);
        	} else {
        		mWebView.clearView();
        	}
        }
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    @SuppressWarnings("deprecation")
    void inflateView(Activity context) {
        mWebView = new WebView(context);
        
        // Remove JavaScript interfaces injected by the system WebView
        try {
            // getMethod throws rather than returning null when the method is absent. On platforms
            // without it, the catch below therefore skips all three removals.
            Method method = mWebView.getClass().getMethod("removeJavascriptInterface", new Class[]{String.class});
            if (null != method) {
                method.invoke(mWebView, new Object[]{"searchBoxJavaBridge_"});
                method.invoke(mWebView, new Object[]{"accessibility"});
                method.invoke(mWebView, new Object[]{"accessibilityTraversal"});
            }
        } catch (Exception e) {
        }
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setLoadsImagesAutomatically(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setAppCacheEnabled(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setSavePassword(false);
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        mWebView.setScrollbarFadingEnabled(false);
        // Every link navigation is loaded in this same WebView and reported as handled.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        mProparser.view = mWebView;
    }

    @Override
    public void fillElementView(Activity context) {
        super.fillElementView(context);

        // Background color 0 is fully transparent, so whatever is behind the element shows
        // through.
        mWebView.setBackgroundColor(0);

        mWebView.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                    	// The element may have been destroyed during the 100 ms delay.
                    	if (mWebView == null) {
                    		return;
                    	}
                    	if (mWindow.getBodyElement() != null) {
                            View bodyView = mWindow.getBodyElement().getElementView();
                            // Invalidates the body view's parent when the body is attached;
                            // otherwise only this WebView is invalidated.
                            if (bodyView != null && bodyView.getParent() != null) {
                                ((View) bodyView.getParent()).invalidate();
                            } else {
                            	mWebView.invalidate();
                            }
                    	} else {
                    		mWebView.invalidate();
                    	}
                    	if (!TextUtils.isEmpty(mProparser.src) && !TextUtils.equals("about:blank", mProparser.src.trim())) {
                    		mWebView.loadUrl(mProparser.src);
                    	} else {
                    		mWebView.clearView();
                    	}
                    }
                }, 100);
    }

    @Override
    public void destroy() {
        super.destroy();
        mWebView = null;
    }
    
}
