/*
 * Holds one app registration: a platform name plus an app id and key, all set by the constructor;
 * only the id and key can be read or replaced later.
 */
package com.ali.de.ylb.sharelib;

public class AppRegisterInfo {

    private String platform;

    private String appId;

    private String appKey;

    /**
     * The third argument fills appKey; platform has no setter, so it stays as given here.
     */
    public AppRegisterInfo(String platform, String appId, String appkey) {
        this.platform = platform;
        this.appId = appId;
        this.appKey = appkey;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }


}
