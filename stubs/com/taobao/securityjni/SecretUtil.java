// Stand-in for the security JNI signer: HMAC over the given data with the app secret from the static data store.
package com.taobao.securityjni;

import android.content.Context;

import com.taobao.securityjni.tools.DataContext;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class SecretUtil {
    private final StaticDataStore mStore;

    public SecretUtil(Context context) {
        mStore = new StaticDataStore(context);
    }

    /** HMAC-SHA1 (hex) of the non-null params as "KEY=value" joined by "&" in key order. */
    public String getSign(HashMap<String, String> params, DataContext context) {
        if (params == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<String, String>(params).entrySet()) {
            if (e.getValue() == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return Hmac.hex("HmacSHA1", mStore.getAppSecret(context), sb.toString());
    }

    /** HMAC-SHA1 (hex) of "userName&timestamp". */
    public String getLoginTopToken(String userName, String timestamp, DataContext context) {
        return Hmac.hex("HmacSHA1", mStore.getAppSecret(context), userName + "&" + timestamp);
    }

    /** HMAC-MD5 (upper-case hex) of every key followed by its value, in key order. */
    public String getTopSign(TreeMap<String, String> params, DataContext context) {
        if (params == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getKey() != null && e.getValue() != null) {
                sb.append(e.getKey()).append(e.getValue());
            }
        }
        String sign = Hmac.hex("HmacMD5", mStore.getAppSecret(context), sb.toString());
        return sign == null ? null : sign.toUpperCase();
    }
}
