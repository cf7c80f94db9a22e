// Stand-in for the AliUser login SDK's app provider: the environment and context for the login stand-in.
package com.ali.user.mobile.core.dataprovider;

import android.content.Context;

public class DefaultAppProvider {
    protected Context context;
    protected int envType;

    public DefaultAppProvider(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    public Context getContext() {
        return context;
    }

    public void setAppKey(String appKey) {
    }

    public void setEnvType(int envType) {
        this.envType = envType;
    }

    public int getEnvType() {
        return envType;
    }

    /** No channel id unless the app's provider gives one. */
    public String getTTID() {
        return null;
    }

    /** No shared (SSO) login with other apps in this stand-in. */
    public boolean needSsoLogin() {
        return false;
    }
}
