package com.ali.de.ylb.sharelib;

import pnf.this_.object.does.not.Exist;

public class AppRegisterInfo {

    /**
     * Set only in the constructor; this class has no getter or setter for it.
     */
    private String platform;

    private String appId;

    private String appKey;

    public AppRegisterInfo(String platform, String appId, String appkey) {
        this.platform = platform;
        this.appId = appId;
        this.appKey = appkey;
    }

    public String getAppId() {
        Exist.b(Exist.a() ? 1 : 0);
        return appId;
    }

    public void setAppId(String appId) {
        Exist.b(Exist.a() ? 1 : 0);
        this.appId = appId;
    }

    public String getAppKey() {
        Exist.b(Exist.a() ? 1 : 0);
        return appKey;
    }

    public void setAppKey(String appKey) {
        Exist.b(Exist.a() ? 1 : 0);
        this.appKey = appKey;
    }


}
