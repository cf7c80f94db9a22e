// Stand-in for the AliUser login SDK's login callback that apps extend: passes each outcome to the notifier.
package com.ali.user.mobile.login;

import android.text.TextUtils;

import com.ali.user.mobile.login.action.LoginResActions;
import com.ali.user.mobile.rpc.login.model.MtopMloginServiceLoginResponseData;

public class DefaultLoginCaller {
    /** A response without session data fails; any other finishes the login. */
    public void filterLogin(MtopMloginServiceLoginResponseData response, AbsNotifyFinishCaller notifyCaller) {
        if (response != null && response.returnValue != null && !TextUtils.isEmpty(response.returnValue.data)) {
            postFinishLogin(response, notifyCaller);
        } else {
            failLogin("登录失败", notifyCaller);
        }
    }

    public void failLogin(String message, AbsNotifyFinishCaller notifyCaller) {
        if (notifyCaller != null) {
            notifyCaller.notifyFinish(LoginResActions.LOGIN_FAIL_ACTION, message);
        }
    }

    public void postFinishLogin(MtopMloginServiceLoginResponseData response, AbsNotifyFinishCaller notifyCaller) {
        if (notifyCaller != null) {
            notifyCaller.notifyFinish(LoginResActions.LOGIN_SUCCESS_ACTION, null);
        }
    }

    public void cancelLogin(AbsNotifyFinishCaller notifyCaller) {
        if (notifyCaller != null) {
            notifyCaller.notifyFinish(LoginResActions.LOGIN_CANCEL_ACTION, null);
        }
    }
}
