/*
 * Holds app-wide configuration: environment flags, server endpoints, database settings, fixed page
 * URLs and API method names, plus URL classifiers that decide how a link is treated. initConfig
 * reads the env string resource and sets VERSION_STYLE_TYPE and URL_BASE, so it must run before
 * either is relied on; until then the style defaults to release and URL_BASE is null. isDebug
 * reads the dev flag once through the application instance and caches it. Each classifier returns
 * false on blank input, then applies a full regex match, a substring test or a host check against
 * a settings-provided list.
 */
package com.ali.yulebao.app;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.ali.yulebao.util.SettingUtil;
import com.ali.yulebao.utils.LogUtil;
import com.ali.yulebao.utils.StringUtils;
import com.comm.AliSettings;
import com.taobao.android.taotv.yulebao.R;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppConfig {
    public static final String TAG = "ylb";
    public static final int VERSION_STYLE_TEST = 1;
    public static final int VERSION_STYLE_RELEASE = 2;
    public static final int VERSION_STYLE_PREPARE = 3;
    public static final String TAOBAO_SCHEME = "taobao://";
    public static String URL_BASE;
    /**
     * Replaced by initConfig from the env resource; getRegisterURL branches on it.
     */
    public static int VERSION_STYLE_TYPE = VERSION_STYLE_RELEASE;
    public static String TTID = "";
    public static boolean VERSION_DEV = true;
    private final static String URL_DOMAIN_YULEBAO = "yulebao.taobao.com";
    private final static String URL_DOMAIN_YULEBAO_M = "yulebao.m.taobao.com";
    private final static String URL_DOMAIN_YLB_M = "ylb.m.taobao.com";
    private final static String URL_DOMAIN_YLB = "ylb.taobao.com";
    private final static String URL_PAY = "alipay.com/w/trade_pay.do";
    private final static String URL_PRE_PAY = "alipay.net/w/trade_pay.do";
    private final static String URL_TEST_PAY = "alipay.net/w/trade_pay.do";
    private final static String URL_TEST_PAY_2 = "taobao.com/goAlipay.htm";
    private final static String URL_REG = "http://u.m.taobao.com/reg/newUser.htm";
    private final static String URL_TEST_REG = "http://u.waptest.taobao.com/reg/new_user.htm";
    private final static String URL_PRE_REG = "http://reg.taobao.com/member/new_register.jhtml";
    private static final String API_GET_PASSWORD = "https://u.m.taobao.com/reg/retrieve_pwd_index.htm";
    /**
     * Used with matches(), so the whole URL must fit: http or https, a yulebao or ylb host under
     * the m, wapa or waptest subdomain, and at least one character after the host, so a bare host
     * with nothing after it fails.
     */
    private static final String REGEX_YULEBAO_DOMAIN = "(http|https)://(yulebao|ylb)\\.(m|wapa|waptest)\\.taobao\\.com(.+)";
    private static final String REGEX_YULEBAO_PROJECT_DOMAIN = "(http|https)://(yulebao|ylb)\\.(m|wapa|waptest)\\.taobao\\.com/project/(.+)";
    private static final String REGEX_YULEBAO_WELFARE_DOMAIN = "(http|https)://(yulebao|ylb)\\.(m|wapa|waptest)\\.taobao\\.com/welfare/(.+)";
    private static final String REGEX_LOGIN_URL = "(http|https)://login\\.(m|wapa|waptest)\\.taobao.com/login.htm(.+)";
    private static final String REGEX_LOGOUT_URL = "(http|https)://login\\.(m|wapa|waptest)\\.taobao.com/logout.htm(.+)";
    /**
     * Null means the dev flag has not been read yet; isDebug fills it on first call.
     */
    private static Boolean sDebug = null;
    public final static int DATABASE_VERSION = 9;
    public final static String DB_NAME = "yulebao.db";
    /**
     * Group 2 captures the digits and an optional query may follow a question mark; "tel:12345"
     * and "tel:12345?a=1" match, while "tel:+12345" does not, because only digits are allowed.
     */
    public final static String REGEX_DIAL_SCHEMA = "(tel:(\\d+))(\\?.*)?";

    public final static String SETTING_ABOUT_URL = "http://www.taobao.com/go/act/video/ylb-about.php?os=android&v=1";
    public final static String SETTING_SERVICE_URL = "http://m.service.taobao.com/wap/robot.htm?sourceId=1404160745";
    public final static String SETTING_SPLASH_URL = null;
    public static final String SETTING_WELFARE_PLACEHOLDER_URL = "http://gtms04.alicdn.com/tps/i4/TB1lzYtHVXXXXa3XVXXkYG7IVXX-600-200.png";
    public final static String SETTING_PROJECT_PLACEHOLDER_URL = "http://gtms04.alicdn.com/tps/i4/TB1lzYtHVXXXXa3XVXXkYG7IVXX-600-200.png";
    public final static String SETTING_ZHONGCHOU_PLACEHOLDER_URL = "http://gtms04.alicdn.com/tps/i4/TB1lzYtHVXXXXa3XVXXkYG7IVXX-600-200.png";
    public final static String SETTING_ZHONGCHOU_ABOUT_URL = "http://fun.yulebao.taobao.com/go/rgn/yulebao/yulebao-help2.php";
    public final static String SETTING_PROJECT_ABOUT_URL = "http://fun.yulebao.taobao.com/go/rgn/yulebao/yulebao-help.php";

    public static final int PAGE_SIZE = 10;
    public final static String SETTING_CONTACT_MAIL = "support@service.example";

    public final static String SETTING_MEDIA_URL = "http://www.taobao.com/go/act/video/ylb-media.php";
    public final static String API_GET_USER_PROJECT = "com.taobao.taotv.ylb.mtop.YlbProjectService.listProjectsByUser";
    public final static String API_GET_ZAN_ADN_CAI_PROJECT = "com.taobao.taotv.ylb.mtop.YlbProjectService.scoreProject";
    public final static String API_GET_USER_INFO = "com.taobao.taotv.ylb.mtop.YlbUserService.getUserInfo";

    /**
     * The pattern is compiled on the first non-blank call and reused afterwards; the URL must
     * match from start to end.
     */
    public static boolean isLoginURL(String url) {
        if (StringUtils.isNullOrEmptyOrSpace(url)) {
            return false;
        }
        // Static fields start as null, so this compile runs only when the cached pattern is still
        // unset.
        if (sLoginPattern == null) {
            sLoginPattern = Pattern.compile(REGEX_LOGIN_URL);
        }
        Matcher matcher = sLoginPattern.matcher(url);
        return matcher.matches();
    }

    public static boolean isLogoutURL(String url) {
        if (StringUtils.isNullOrEmptyOrSpace(url)) {
            return false;
        }
        if (sLogoutPattern == null) {
            sLogoutPattern = Pattern.compile(REGEX_LOGOUT_URL);
        }
        Matcher matcher = sLogoutPattern.matcher(url);
        return matcher.matches();
    }

    private static Pattern sLoginPattern = null;
    private static Pattern sLogoutPattern = null;

    /**
     * A plain substring test, so a fragment anywhere in the URL, including inside a query
     * parameter, makes it count as a pay URL.
     */
    public static boolean isPayURL(String url) {
        return !StringUtils.isNullOrEmptyOrSpace(url) && (url.contains(URL_PAY)
                || url.contains(URL_PRE_PAY)
                || url.contains(URL_TEST_PAY_2) || url.contains(URL_TEST_PAY));
    }

    /**
     * Compiles a fresh Pattern on every call, unlike the cached login and logout patterns.
     */
    public static boolean isYulebaoDomainURL(String url) {
        if (StringUtils.isNullOrEmptyOrSpace(url)) {
            return false;
        }
        Pattern pattern = Pattern.compile(REGEX_YULEBAO_DOMAIN);
        Matcher matcher = pattern.matcher(url);
        return matcher.matches();
    }

    public static boolean isYulebaoProjectDomainURL(String url) {
        if (StringUtils.isNullOrEmptyOrSpace(url)) {
            return false;
        }
        Pattern pattern = Pattern.compile(REGEX_YULEBAO_PROJECT_DOMAIN);
        Matcher matcher = pattern.matcher(url);
        return matcher.matches();
    }

    /**
     * Returns true only when the parsed host equals a listed domain or is a subdomain of one. For
     * example, host "a.example.com" against the entry ".example.com" becomes "example.com" and
     * matches through the dot suffix, while "badexample.com" does not. Any exception during
     * parsing or the list lookup is swallowed and the result stays false.
     */
    public static boolean isWhiteUrl(String url) {
        boolean rtn = false;

        try {
            Uri uri = Uri.parse(url);
            String newURL = uri.getHost();
            if (!TextUtils.isEmpty(newURL)) {
                // The domain is lower-cased as well in isHostInDomain, so the comparison ignores
                // case on both sides.
                newURL = newURL.toLowerCase();
                ArrayList<String> stringList = SettingUtil.getOutSideOpenWebViewUrlList();
                // the host must be one of the listed domains or a sub domain of one
                if (stringList != null) {
                    for (String s : stringList) {
                        if (isHostInDomain(newURL, s)) {
                            rtn = true;
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
        return rtn;
    }

    /**
     * Expects the host already lower-cased. A leading dot is stripped so ".example.com" and
     * "example.com" behave the same, and an entry that is empty or only "." is rejected.
     */
    private static boolean isHostInDomain(String host, String domain) {
        if (TextUtils.isEmpty(domain)) {
            return false;
        }
        String d = domain.trim().toLowerCase();
        if (d.startsWith(".")) {
            d = d.substring(1);
        }
        if (d.length() == 0) {
            return false;
        }
        // Requiring "." before the domain stops a mere suffix such as "notexample.com" from
        // matching "example.com".
        return host.equals(d) || host.endsWith("." + d);
    }

    public static boolean isYulebaoWelfareDomainURL(String url) {
        if (StringUtils.isNullOrEmptyOrSpace(url)) {
            return false;
        }
        Pattern pattern = Pattern.compile(REGEX_YULEBAO_WELFARE_DOMAIN);
        Matcher matcher = pattern.matcher(url);
        return matcher.matches();
    }

    public static boolean isDialSchema(String url) {
        if (StringUtils.isNullOrEmptyOrSpace(url)) {
            return false;
        }
        Pattern pattern = Pattern.compile(REGEX_DIAL_SCHEMA);
        Matcher matcher = pattern.matcher(url);
        return matcher.matches();
    }

    /**
     * Only the test style gets the test registration page; prepare and release both return the
     * regular one.
     */
    public static String getRegisterURL() {
        if (VERSION_STYLE_TYPE == VERSION_STYLE_TEST) {
            return URL_TEST_REG;
        } else {
            return URL_REG;
        }
    }

    public static boolean isTaobaoScheme(String url) {
        return !StringUtils.isNullOrEmptyOrSpace(url) && url.startsWith(TAOBAO_SCHEME);
    }

    public static boolean isYulebaoScheme(String url) {
        return !StringUtils.isNullOrEmptyOrSpace(url) && url.startsWith("yulebao://");
    }

    public final static String API_USER_FEEDBACK_INFO = "com.taobao.client.user.feedback";

    /**
     * API constants.
     */
    public static final String API_UPGRADE_INFO = "com.taobao.taotv.app.service.AppVersionService.getUpgradeInfo";

    public static final String API_APP_UPGRADE = "mtop.atlas.getBaseUpdateList";

    public static final String API_HOTSEARCH = "com.taobao.taotv.searchhistory.service.SearchHistoryService.getTopQuery";

    /**
     * An unrecognised env value falls back to release, just like an explicit release value.
     * AliSettings.DEBUG comes from isDebug, which reads through the application instance rather
     * than the passed context, so the application must already exist. VERSION_DEV and
     * LogUtil.DEBUG both take the same dev boolean resource.
     */
    public static void initConfig(Context context) {
        String version = context.getString(R.string.env);
        AliSettings.DEBUG = isDebug();

        if ("VERSION_STYLE_TEST".equals(version)) {
            VERSION_STYLE_TYPE = VERSION_STYLE_TEST;
            URL_BASE = "http://api.waptest.taobao.com/rest/api3.do";
        } else if ("VERSION_STYLE_PREPARE".equals(version)) {
            VERSION_STYLE_TYPE = VERSION_STYLE_PREPARE;
            URL_BASE = "http://api.wapa.taobao.com/rest/api3.do";
        } else if ("VERSION_STYLE_RELEASE".equals(version)) {
            VERSION_STYLE_TYPE = VERSION_STYLE_RELEASE;
            URL_BASE = "http://api.m.taobao.com/rest/api3.do";
        } else {
            VERSION_STYLE_TYPE = VERSION_STYLE_RELEASE;
            URL_BASE = "http://api.m.taobao.com/rest/api3.do";
        }
        VERSION_DEV = context.getResources().getBoolean(R.bool.dev);

        LogUtil.DEBUG = context.getResources().getBoolean(R.bool.dev);
    }

    /**
     * The first call reads the dev resource, and later calls return the cached value without
     * touching resources again.
     */
    public static boolean isDebug() {
        if (sDebug == null) {
            sDebug = YuleBaoApplication.getApplication().getResources().getBoolean(R.bool.dev);
        }
        return sDebug;
    }

    /**
     * The switch has only a default branch, so every version style gets the same password
     * retrieval URL.
     */
    public static String getGetPwdURL() {
        String ret;
        switch (VERSION_STYLE_TYPE) {
            default:
                ret = API_GET_PASSWORD;
        }
        return ret;
    }

}
