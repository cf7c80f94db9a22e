// Stand-in for the AliUser login SDK's cookie injector: writes the session's login cookies into the WebView cookie store.
package com.ali.user.login.session.cookie;

import android.content.Context;
import android.webkit.CookieManager;

import com.ali.user.mobile.core.dataprovider.DataProviderFactory;
import com.taobao.login4android.session.SessionManager;

public class CookieRunnable implements Runnable {
    public static void injectLoginCookie() {
        new CookieRunnable().run();
    }

    @Override
    public void run() {
        Context context = DataProviderFactory.getApplicationContext();
        if (context == null) {
            return;
        }
        SessionManager session = SessionManager.getInstance(context);
        String[] cookies = session.getCookies();
        String[] domains = session.getSsoDomainList();
        if (cookies.length == 0 || domains.length == 0) {
            return;
        }
        CookieManager manager = CookieManager.getInstance();
        manager.setAcceptCookie(true);
        for (String domain : domains) {
            for (String cookie : cookies) {
                manager.setCookie(domain, cookie);
            }
        }
        manager.flush();
    }
}
