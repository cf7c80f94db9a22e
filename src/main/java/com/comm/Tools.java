/*
 * Hashes any string into a short key of fixed form.
 */
package com.comm;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Tools {

    /**
     * A fixed-length key for any string: its MD5 in lower-case hex, or its hashCode if MD5 is not
     * available.
     */
    public static String hashKey(String key) {
        String cacheKey;
        try {
            final MessageDigest digest = MessageDigest.getInstance("MD5");
            // Encoding as UTF-8 makes the hash independent of the device's default charset; a null
            // key throws NullPointerException here.
            digest.update(key.getBytes("UTF-8"));
            cacheKey = bytesToHexString(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            // The fallback key is decimal and may be negative, so its form differs from the
            // 32-char hex key.
            cacheKey = String.valueOf(key.hashCode());
        } catch (java.io.UnsupportedEncodingException e) {
            cacheKey = String.valueOf(key.hashCode());
        }
        return cacheKey;
    }

    private static String bytesToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF maps a negative byte into 0..255: byte -1 gives "ff", not
            // "ffffffff".
            String hex = Integer.toHexString(0xFF & bytes[i]);
            // Pads single digits: 0x0a gives "a", stored as "0a", so each byte adds exactly two
            // chars.
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex);
        }
        return sb.toString();
    }
}
