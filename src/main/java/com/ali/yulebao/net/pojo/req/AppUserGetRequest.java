/*
 * Holds the parameters of a call to the API named in API_NAME at VERSION, with both NEED_ECODE and
 * NEED_SESSION set. Its only parameters are appVersion and needBuyInfo.
 */
package com.ali.yulebao.net.pojo.req;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class AppUserGetRequest implements IMTOPDataObject {
    private String API_NAME = "com.de.ylb.app.user.get";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;

    /**
     * Stays null until setAppVersion is called.
     */
    private String appVersion = null;
    /**
     * Starts as true, so the flag reads back as true unless a caller clears it with
     * setNeedBuyInfo(false).
     */
    private boolean needBuyInfo = true;

    public String getAPI_NAME() {
        return API_NAME;
    }

    public void setAPI_NAME(String API_NAME) {
        this.API_NAME = API_NAME;
    }

    public String getVERSION() {
        return VERSION;
    }

    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
    }

    public boolean isNEED_ECODE() {
        return NEED_ECODE;
    }

    public void setNEED_ECODE(boolean NEED_ECODE) {
        this.NEED_ECODE = NEED_ECODE;
    }

    public boolean isNEED_SESSION() {
        return NEED_SESSION;
    }

    public void setNEED_SESSION(boolean NEED_SESSION) {
        this.NEED_SESSION = NEED_SESSION;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public boolean isNeedBuyInfo() {
        return needBuyInfo;
    }

    public void setNeedBuyInfo(boolean needBuyInfo) {
        this.needBuyInfo = needBuyInfo;
    }
}
