// Stand-in for the security JNI check signature: HMAC-SHA1 of the input with the app secret.
package com.taobao.securityjni;

import android.content.Context;

import com.taobao.securityjni.tools.DataContext;

public class SecurityCheck {
    private final StaticDataStore mStore;

    public SecurityCheck(Context context) {
        mStore = new StaticDataStore(context);
    }

    public String getCheckSignature(String input, DataContext context) {
        return Hmac.hex("HmacSHA1", mStore.getAppSecret(context), input);
    }
}
