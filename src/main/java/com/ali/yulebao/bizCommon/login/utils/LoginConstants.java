/*
 * Shared string keys and integer event codes for the login module, all as public static final
 * constants with no state or behavior.
 */
package com.ali.yulebao.bizCommon.login.utils;

/**
 * @Description:登录模块所用常量
 */
public class LoginConstants {
    public final static String EVENT_LOGOUT = "LOGOUT";//登出
    public final static String EVENT_SESSION_INVALID = "SESSION_INVALID";//session过期
    public final static String BROWSER_REF_URL = "browserRefUrl";
    public final static String SHOW_TOAST = "showToast";
    public final static String FILL_USERNAME = "fillname";
    /**
     * A single comma string, not a char.
     */
    public final static String SEPERATOR = ",";
    public final static String REFRESH_COOKIES_FIRST = "com.taobao.tao.login.REFRESH_COOKIES_FIRST";
    public final static String MTOP_API_REFERENCE = "apiReferer";
    public final static String SSO_CONFIRM_NEEDUI = "sso_confirm_needui";

    /**
     * Numeric event codes, separate from the string event names above; the two values are
     * consecutive.
     */
    public final static int EventID_SSO_EXCEPTION= 21007;    //sso 登录异常
    public final static int EventID_HTTPS_DEGRADE = 21008;   //降级
}
