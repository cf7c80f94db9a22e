// Stand-in for the login4android session store: keeps the signed-in session in the app's preferences and its cookies in memory.
package com.taobao.login4android.session;

import android.content.Context;
import android.content.SharedPreferences;

public class SessionManager {
    private static SessionManager sInstance;
    private final SharedPreferences mPrefs;
    private String[] mCookies = new String[0];
    private String[] mCookieDomains = new String[0];

    private SessionManager(Context context) {
        mPrefs = context.getSharedPreferences("login4android_session", Context.MODE_PRIVATE);
    }

    public static synchronized SessionManager getInstance(Context context) {
        if (sInstance == null) {
            Context app = context.getApplicationContext();
            sInstance = new SessionManager(app != null ? app : context);
        }
        return sInstance;
    }

    /** The web domains that share the login cookies: none are configured in this stand-in. */
    public synchronized String[] getSsoDomainList() {
        return mCookieDomains.clone();
    }

    /** Keeps the login cookies and their domains; CookieRunnable writes them to the WebView cookie store. */
    public synchronized void injectCookie(String[] cookies, String[] domains) {
        mCookies = cookies == null ? new String[0] : cookies.clone();
        mCookieDomains = domains == null ? new String[0] : domains.clone();
    }

    public synchronized String[] getCookies() {
        return mCookies.clone();
    }

    public void setLoginToken(String token) {
        put("loginToken", token);
    }

    public void setHeadPicLink(String link) {
        put("headPicLink", link);
    }

    public void setEcode(String ecode) {
        put("ecode", ecode);
    }

    public void setNick(String nick) {
        put("nick", nick);
    }

    public void setUserName(String userName) {
        put("userName", userName);
    }

    public void setUserId(String userId) {
        put("userId", userId);
    }

    public void setSid(String sid) {
        put("sid", sid);
    }

    public void setSsoToken(String ssoToken) {
        put("ssoToken", ssoToken);
    }

    public void setSessionExpiredTime(long seconds) {
        mPrefs.edit().putLong("sessionExpiredTime", seconds).apply();
    }

    private void put(String key, String value) {
        mPrefs.edit().putString(key, value).apply();
    }
}
