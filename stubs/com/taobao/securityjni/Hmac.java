// Stand-in for the security JNI's HMAC helper: HMAC in hex; no key gives no signature.
package com.taobao.securityjni;

import java.nio.charset.Charset;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs in Java with javax.crypto, gives lowercase hex, and answers null on any failure.
 */
class Hmac {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    static String hex(String algorithm, String key, String data) {
        if (key == null || key.length() == 0 || data == null) {
            return null;
        }
        try {
            Mac mac = Mac.getInstance(algorithm);
            mac.init(new SecretKeySpec(key.getBytes(UTF8), algorithm));
            byte[] out = mac.doFinal(data.getBytes(UTF8));
            StringBuilder sb = new StringBuilder(out.length * 2);
            for (byte b : out) {
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
