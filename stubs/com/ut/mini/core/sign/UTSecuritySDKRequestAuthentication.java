// Stand-in for the UT analytics request authentication: holds the app key that hits are tagged with.
package com.ut.mini.core.sign;

public class UTSecuritySDKRequestAuthentication {
    private final String mAppkey;

    public UTSecuritySDKRequestAuthentication(String appkey) {
        mAppkey = appkey;
    }

    public String getAppkey() {
        return mAppkey;
    }
}
