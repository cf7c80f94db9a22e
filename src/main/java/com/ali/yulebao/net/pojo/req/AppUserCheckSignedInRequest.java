/*
 * Holds the parameters of a call to the API named in API_NAME at VERSION, with both NEED_ECODE and
 * NEED_SESSION set. It has the same fields and defaults as AppUserSignInRequest and differs only
 * in API_NAME, so a parameter added to one is not picked up by the other.
 */
package com.ali.yulebao.net.pojo.req;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class AppUserCheckSignedInRequest implements IMTOPDataObject {

    /**
     * Every field, API_NAME and VERSION included, has a public setter, so one instance can be
     * pointed at another endpoint; the values here are only the starting defaults.
     */
    private String API_NAME = "com.de.ylb.app.user.checkSignedIn";
    private String VERSION  = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION=true;

    /**
     * Each parameter starts as null and stays null until its setter is called.
     */
    private String alipayId = null;
    private String appVersion = null;
    private String alipayLoginId=null;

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

    public String getAlipayId() {
        return alipayId;
    }

    public void setAlipayId(String alipayId) {
        this.alipayId = alipayId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getAlipayLoginId() {
        return alipayLoginId;
    }

    public void setAlipayLoginId(String alipayLoginId) {
        this.alipayLoginId = alipayLoginId;
    }
}
