// Stand-in for the Alipay device-fingerprint SDK: device tokens made once on the device and kept in preferences.
package com.alipay.apmobilesecuritysdk.face;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class APSecuritySdk {
    private static APSecuritySdk sInstance;
    private final SharedPreferences mPrefs;

    private APSecuritySdk(Context context) {
        Context app = context.getApplicationContext();
        mPrefs = (app != null ? app : context).getSharedPreferences("ap_security_sdk", Context.MODE_PRIVATE);
    }

    public static synchronized APSecuritySdk getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new APSecuritySdk(context);
        }
        return sInstance;
    }

    public synchronized TokenResult getTokenResult() {
        TokenResult result = new TokenResult();
        result.apdidToken = token("apdid");
        result.umidToken = token("umid");
        return result;
    }

    private String token(String name) {
        String v = mPrefs.getString(name, null);
        if (v == null) {
            v = UUID.randomUUID().toString().replace("-", "");
            mPrefs.edit().putString(name, v).commit();
        }
        return v;
    }

    public static class TokenResult {
        public String apdidToken;
        public String umidToken;
    }
}
