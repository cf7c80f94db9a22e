/*
 * App settings provider for the login SDK. It keeps the parent's behaviour for SSO and environment
 * type, returns the ttid given at construction, and always reports a debug build.
 */
package com.ali.yulebao.bizCommon.login.common;

import android.content.Context;

import com.ali.user.mobile.core.dataprovider.DefaultAppProvider;

public class YlbLoginProvider extends DefaultAppProvider {

    /**
     * Set once in the constructor and returned as it is by getTTID. A null ttid is passed through
     * unchanged.
     */
    String ttid;

    public YlbLoginProvider(Context context,String ttid) {
        super(context);
        this.ttid = ttid;
    }

    /**
     * 是否需要共享登录
     * @return
     */
    public boolean needSsoLogin() {
        return super.needSsoLogin();
    }

    @Override
    public int getEnvType() {
        // Returns the inherited envType field without changing it.
        return envType;
    }


    @Override
    public String getTTID() {
        return ttid;
    }

    public boolean isAppDebug() {
        return true;
    }

}
