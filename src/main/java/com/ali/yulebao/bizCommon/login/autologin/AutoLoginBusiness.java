/*
 * Sends an auto-login request and returns the server's reply. autoLogin copies the caller's token,
 * user id, device key and referer into a ComTaobaoMtopLoginAutoLoginRequest, adds the apdid and
 * umid read from AppInfo, and asks for cookies. It then hands the request to
 * AppMtopManager.syncRequest and returns the MtopResponse it produces.
 */
package com.ali.yulebao.bizCommon.login.autologin;

import com.ali.user.mobile.core.info.AppInfo;
import com.ali.yulebao.bizCommon.login.autologin.model.ComTaobaoMtopLoginAutoLoginRequest;
import com.taobao.taotv.mtop.AppMtopManager;

import mtopsdk.mtop.domain.MtopResponse;

public class AutoLoginBusiness {

    public static final String PAGE = "Page_AutoLogin";
    public static final String TAG = "AutoLoginBusiness";

    /**
     * Returns the MtopResponse from syncRequest as it is. If syncRequest throws, the stack trace
     * is printed and null is returned, so callers must check for null before reading the reply.
     */
    public MtopResponse autoLogin(final String autoLoginToken,
                                  final long userId,
                                  final String deviceKey,
                                  final boolean showUI,
                                  final String apiReferer) {
        MtopResponse response = null;

        ComTaobaoMtopLoginAutoLoginRequest request = new ComTaobaoMtopLoginAutoLoginRequest();

        String mtoken = autoLoginToken;
        if(mtoken == null || mtoken.isEmpty()) {
            mtoken = autoLoginToken;
        }

        request.autoLoginToken = mtoken;
        request.userId = userId;
        request.apdid = AppInfo.getInstance().getApdid();
        request.umidToken = AppInfo.getInstance().getUmid();
        request.deviceKey = deviceKey;
        // Cookies are requested on every call, and no parameter lets a caller turn this off.
        request.needCookie = true;
        request.apiReferer = apiReferer;

        try {
            response = AppMtopManager.syncRequest(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }
}
