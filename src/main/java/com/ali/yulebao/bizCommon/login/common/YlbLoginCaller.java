/*
 * Login callback subclass of DefaultLoginCaller. filterLogin, failLogin, postFinishLogin and
 * cancelLogin each pass their arguments straight to the parent. Its behaviour therefore matches
 * the default caller, except for the history flag.
 */
package com.ali.yulebao.bizCommon.login.common;

import com.ali.user.mobile.login.AbsNotifyFinishCaller;
import com.ali.user.mobile.login.DefaultLoginCaller;
import com.ali.user.mobile.rpc.login.model.MtopMloginServiceLoginResponseData;

public class YlbLoginCaller extends DefaultLoginCaller{

    /**
     * Always returns true, whatever the parent would return.
     */
    public boolean isSaveHistory() {
        return true;
    }

    /**
     * 登录中
     * @param unifyLoginRes
     * @param notifyCaller
     */
    public void filterLogin(MtopMloginServiceLoginResponseData unifyLoginRes, AbsNotifyFinishCaller notifyCaller) {
        super.filterLogin(unifyLoginRes, notifyCaller);
    }

    public void failLogin(String message, AbsNotifyFinishCaller notifyCaller) {
        super.failLogin(message,notifyCaller);
    }

    /**
     * 登录结束，返回
     * @param unifyLoginRes
     * @param notifyCaller
     */
    public void postFinishLogin(MtopMloginServiceLoginResponseData unifyLoginRes, AbsNotifyFinishCaller notifyCaller) {
        super.postFinishLogin(unifyLoginRes, notifyCaller);
    }

    public void cancelLogin(AbsNotifyFinishCaller notifyCaller) {
        super.cancelLogin(notifyCaller);
    }
}
