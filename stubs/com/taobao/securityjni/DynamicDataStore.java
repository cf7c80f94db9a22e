// Stand-in for the security JNI dynamic data store: values kept in the app's private preferences.
package com.taobao.securityjni;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

/**
 * Keeps each value as plain preferences data written with commit, and byte arrays as Base64 text;
 * a missing key reads as null, 0, 0f or false.
 */
public class DynamicDataStore {
    private final SharedPreferences mPrefs;

    public DynamicDataStore(Context context) {
        mPrefs = context.getSharedPreferences("security_dynamic_store", Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        mPrefs.edit().putString(key, value).commit();
    }

    public void putInt(String key, int value) {
        mPrefs.edit().putInt(key, value).commit();
    }

    public void putLong(String key, long value) {
        mPrefs.edit().putLong(key, value).commit();
    }

    public void putFloat(String key, float value) {
        mPrefs.edit().putFloat(key, value).commit();
    }

    public void putBoolean(String key, boolean value) {
        mPrefs.edit().putBoolean(key, value).commit();
    }

    public void putByteArray(String key, byte[] value) {
        mPrefs.edit().putString(key, value == null ? null : Base64.encodeToString(value, Base64.NO_WRAP)).commit();
    }

    public String getString(String key) {
        return mPrefs.getString(key, null);
    }

    public int getInt(String key) {
        return mPrefs.getInt(key, 0);
    }

    public long getLong(String key) {
        return mPrefs.getLong(key, 0L);
    }

    public float getFloat(String key) {
        return mPrefs.getFloat(key, 0f);
    }

    public boolean getBoolean(String key) {
        return mPrefs.getBoolean(key, false);
    }

    public byte[] getByteArray(String key) {
        String v = mPrefs.getString(key, null);
        return v == null ? null : Base64.decode(v, Base64.NO_WRAP);
    }
}
