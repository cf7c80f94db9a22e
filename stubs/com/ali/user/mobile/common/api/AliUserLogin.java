// Stand-in for the AliUser login SDK's entry point: opens the login screen and checks sign-ins with the backend (over the mtop client).
package com.ali.user.mobile.common.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ali.user.mobile.core.dataprovider.DataProviderFactory;
import com.ali.user.mobile.login.AbsNotifyFinishCaller;
import com.ali.user.mobile.login.DefaultLoginCaller;
import com.ali.user.mobile.login.action.LoginResActions;
import com.ali.user.mobile.login.param.LoginParam;
import com.ali.user.mobile.rpc.login.model.LoginReturnData;
import com.ali.user.mobile.rpc.login.model.MtopMloginServiceLoginResponseData;
import com.ali.user.mobile.ui.custom.activity.LoginActivity;
import com.ali.user.mobile.ui.custom.config.LoginUIConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

public class AliUserLogin {
    public static LoginUIConfig mUIConfig;
    private static DefaultLoginCaller sLoginCaller;

    public String apiRefererJson;

    public static synchronized void registOnLoginCaller(Context context, DefaultLoginCaller caller) {
        sLoginCaller = caller;
    }

    public static synchronized DefaultLoginCaller getLoginCaller() {
        return sLoginCaller != null ? sLoginCaller : new DefaultLoginCaller();
    }

    public void setupLogn(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        sendAction(context, LoginResActions.LOGIN_OPEN_ACTION);
    }

    public static void sendAction(Context context, String action) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /** Sign-in request to the backend: account name and password. */
    private static class PasswordLoginRequest implements IMTOPDataObject {
        String API_NAME = "mtop.mloginService.login";
        String VERSION = "1.0";
        String loginAccount;
        String loginPassword;
    }

    /** Registration request to the backend: the new account's name and password. */
    private static class RegisterRequest implements IMTOPDataObject {
        String API_NAME = "mtop.mloginService.register";
        String VERSION = "1.0";
        String loginAccount;
        String loginPassword;
    }

    /**
     * Asks the backend off the main thread; on the main thread a refusal fails with the backend's message,
     * a new session goes to the login caller.
     */
    public static void login(final LoginParam param, final AbsNotifyFinishCaller notifyCaller) {
        PasswordLoginRequest request = new PasswordLoginRequest();
        request.loginAccount = param.loginAccount;
        request.loginPassword = param.loginPassword;
        signIn(request, notifyCaller);
    }

    /** Creates the account; the new session goes to the login caller as a login's does. */
    public static void register(final LoginParam param, final AbsNotifyFinishCaller notifyCaller) {
        RegisterRequest request = new RegisterRequest();
        request.loginAccount = param.loginAccount;
        request.loginPassword = param.loginPassword;
        signIn(request, notifyCaller);
    }

    private static void signIn(final IMTOPDataObject request, final AbsNotifyFinishCaller notifyCaller) {
        final Handler main = new Handler(Looper.getMainLooper());
        Mtop.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                MtopResponse response = Mtop.instance(DataProviderFactory.getApplicationContext()).build(request, null)
                        .syncRequest();
                JSONObject reply = null;
                try {
                    reply = response.isApiSuccess() ? JSON.parseObject(new String(response.getBytedata(), "UTF-8"))
                            .getJSONObject("data") : null;
                } catch (Exception e) {
                    reply = null;
                }
                final JSONObject result = reply;
                final String message = TextUtils.isEmpty(response.getRetMsg()) ? "登录失败" : response.getRetMsg();
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result == null || result.getJSONObject("model") == null) {
                            getLoginCaller().failLogin(message, notifyCaller);
                        } else {
                            getLoginCaller().filterLogin(toResponse(result), notifyCaller);
                        }
                    }
                });
            }
        });
    }

    private static MtopMloginServiceLoginResponseData toResponse(JSONObject result) {
        JSONObject session = result.getJSONObject("model");
        LoginReturnData data = new LoginReturnData();
        data.data = session.toJSONString();
        data.showLoginId = result.getString("showLoginId");
        data.taobaoNick = session.getString("nick");
        data.loginType = "taobao";
        data.hid = session.getLong("havanaId");
        data.deviceToken = result.getObject("deviceToken", LoginReturnData.DeviceToken.class);
        MtopMloginServiceLoginResponseData response = new MtopMloginServiceLoginResponseData();
        response.returnValue = data;
        return response;
    }
}
