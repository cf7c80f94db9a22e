// Stand-in for the UT analytics SDK entry point: keeps the channel, app key and account that hits carry; sends nothing over the network.
package com.ut.mini;

import android.app.Application;
import android.content.Context;

import com.ut.mini.core.sign.UTSecuritySDKRequestAuthentication;
import com.ut.mini.log.UTMCLogger;

/**
 * setContext, setAppApplicationInstance and turnOffCrashHandler do nothing here; the channel,
 * request authentication and account are only held so the default tracker's send can stamp them
 * onto each hit.
 */
public class UTAnalytics {
    private static final UTAnalytics sInstance = new UTAnalytics();

    private final UTTracker mDefaultTracker = new UTTracker(this);
    private String mChannel;
    private UTSecuritySDKRequestAuthentication mRequestAuthentication;
    private String mUserNick;
    private String mUserId;

    private UTAnalytics() {
    }

    public static UTAnalytics getInstance() {
        return sInstance;
    }

    public void setContext(Context context) {
    }

    public void setAppApplicationInstance(Application application) {
    }

    public synchronized void setChannel(String channel) {
        mChannel = channel;
    }

    public synchronized void setRequestAuthentication(UTSecuritySDKRequestAuthentication authentication) {
        mRequestAuthentication = authentication;
    }

    public void turnOffCrashHandler() {
    }

    public void turnOnDebug() {
        UTMCLogger.setDebug(true);
    }

    public UTTracker getDefaultTracker() {
        return mDefaultTracker;
    }

    public synchronized void updateUserAccount(String nick, String userId) {
        mUserNick = nick;
        mUserId = userId;
    }

    /** Fields every hit carries: app key, channel and the current account. */
    synchronized void fillCommonFields(java.util.Map<String, String> hit) {
        if (mRequestAuthentication != null && mRequestAuthentication.getAppkey() != null) {
            hit.put("_appkey", mRequestAuthentication.getAppkey());
        }
        if (mChannel != null) {
            hit.put("_channel", mChannel);
        }
        if (mUserNick != null) {
            hit.put("_usernick", mUserNick);
        }
        if (mUserId != null) {
            hit.put("_userid", mUserId);
        }
    }
}
