/*
 * Request object for the auto-login call. AutoLoginBusiness writes the public fields directly and
 * passes the instance to AppMtopManager.syncRequest. The API name, version and the ecode and
 * session flags are mutable fields with getters and setters, so an instance can be changed before
 * it is sent.
 */
package com.ali.yulebao.bizCommon.login.autologin.model;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ComTaobaoMtopLoginAutoLoginRequest implements IMTOPDataObject {
    public String API_NAME = "com.taobao.mtop.login.autoLogin";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = false;
    /**
     * By default no ecode is required and a session is required. Change either through the setters
     * or the fields before sending.
     */
    public boolean NEED_SESSION = true;

    // 自动登录token
    public String autoLoginToken;
    // 是否需要获取cookie
    public boolean needCookie;
    // 设备标识
    public String deviceKey;
    public String apdid;
    public String apiReferer;


    
    public String getAPI_NAME() {
        return API_NAME;
    }

    
    public void setAPI_NAME(String api_name) {
        this.API_NAME = api_name;
    }

    
    public String getVERSION() {
        return VERSION;
    }

    
    public void setVERSION(String version) {
        this.VERSION = version;
    }

    
    public boolean isNEED_ECODE() {
        return NEED_ECODE;
    }

    
    public void setNEED_ECODE(boolean need_ecode) {
        this.NEED_ECODE = need_ecode;
    }

    
    public boolean isNEED_SESSION() {
        return NEED_SESSION;
    }

    
    public void setNEED_SESSION(boolean need_session) {
        this.NEED_SESSION = need_session;
    }


    /**
     * These stay null and 0 until set. AutoLoginBusiness fills them from AppInfo's umid and the
     * caller's userId.
     */
    public String umidToken = null;
    
    public long userId = 0;

}
