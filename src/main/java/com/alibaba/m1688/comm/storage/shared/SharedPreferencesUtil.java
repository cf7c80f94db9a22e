/*
 * Process-wide wrapper around one private SharedPreferences file for reading and writing single
 * typed values. getInstance builds the object once and reuses it. Each getter returns the caller's
 * default when the preferences could not be opened, and each setter commits synchronously and
 * reports the result.
 */
package com.alibaba.m1688.comm.storage.shared;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.m1688.comm.storage.BaseStorage;

public class SharedPreferencesUtil extends BaseStorage {

    /**
     * Created on the first getInstance call using that call's Context; Contexts passed on later
     * calls are ignored.
     */
    private static SharedPreferencesUtil instance = null;
    private SharedPreferences shared = null;
    private SharedPreferences.Editor edit = null;

    private static final String STR_SHAREDPREFERENCES = "uiiuhi";

    /**
     * If opening the preferences throws, shared and edit stay null, and every getter and setter
     * falls back to its default or to false.
     */
    private SharedPreferencesUtil(Context c) {
        try {
            shared = c.getSharedPreferences(STR_SHAREDPREFERENCES, Context.MODE_PRIVATE);
            edit = shared.edit();
        } catch (Exception e) {
            handleException(e);
            return;
        }
    }

    public static SharedPreferencesUtil getInstance(Context c) {
        if (instance == null) {
            instance = new SharedPreferencesUtil(c);
        }
        return instance;
    }

    /**
     * Returns dfVal both when shared is null and when the key is absent.
     */
    public String getString(String key, String dfVal) {
        String rtn = dfVal;
        if (shared != null) {
            rtn = shared.getString(key, dfVal);
        }

        return rtn;
    }
    /**
     * commit writes to disk before returning; false means either there is no editor or the write
     * failed.
     */
    public boolean setString(String key, String val) {
        boolean rtn = false;
        if (edit != null) {
            rtn = edit.putString(key, val).commit();
        }

        return rtn;
    }

    public int getInt(String key, int dfVal) {
        int rtn = dfVal;
        if (shared != null) {
            rtn = shared.getInt(key, dfVal);
        }

        return rtn;
    }
    /**
     * Values written with setInt must be read back with getInt, because SharedPreferences throws
     * ClassCastException when a key is read as another type.
     */
    public boolean setInt(String key, int val) {
        boolean rtn = false;
        if (edit != null) {
            rtn = edit.putInt(key, val).commit();
        }

        return rtn;
    }

    public long getLong(String key, long dfVal) {
        long rtn = dfVal;
        if (shared != null) {
            rtn = shared.getLong(key, dfVal);
        }

        return rtn;
    }
    public boolean setLong(String key, long val) {
        boolean rtn = false;
        if (edit != null) {
            rtn = edit.putLong(key, val).commit();
        }

        return rtn;
    }

    public float getFloat(String key, float dfVal) {
        float rtn = dfVal;
        if (shared != null) {
            rtn = shared.getFloat(key, dfVal);
        }

        return rtn;
    }
    public boolean setFloat(String key, float val) {
        boolean rtn = false;
        if (edit != null) {
            rtn = edit.putFloat(key, val).commit();
        }

        return rtn;
    }

    public boolean getBoolean(String key, boolean dfVal) {
        boolean rtn = dfVal;
        if (shared != null) {
            rtn = shared.getBoolean(key, dfVal);
        }

        return rtn;
    }
    public boolean setBoolean(String key, boolean val) {
        boolean rtn = false;
        if (edit != null) {
            rtn = edit.putBoolean(key, val).commit();
        }

        return rtn;
    }
}
