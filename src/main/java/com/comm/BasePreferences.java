/*
 * Subclasses supply only a file name. Every call reopens the file through the application object;
 * reads fall back to a default and writes go through apply().
 */
package com.comm;

import android.content.Context;
import android.content.SharedPreferences;

import com.ali.yulebao.app.YuleBaoApplication;

/**
 * Typed access to one private SharedPreferences file of the application, named by the subclass.
 */
public abstract class BasePreferences {

    protected abstract String getPreferenceName();

    protected SharedPreferences getPreferences() {
        // MODE_PRIVATE keeps the file readable by this app alone; the platform caches one instance
        // per name, so looking it up on each call is cheap.
        return YuleBaoApplication.getApplication().getSharedPreferences(getPreferenceName(), Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        // Null when nothing is stored under the key.
        return getString(key, null);
    }

    public String getString(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    public void setString(String key, String value) {
        // apply() updates memory at once and writes to disk in the background, so a later get sees
        // the value but a process crash may lose it.
        getPreferences().edit().putString(key, value).apply();
    }

    /**
     * 0 when nothing is stored under the key.
     */
    public long getLong(String key) {
        return getPreferences().getLong(key, 0L);
    }

    public void setLong(String key, long value) {
        // A type mismatch on a key stored by another setter makes the matching getter throw
        // ClassCastException.
        getPreferences().edit().putLong(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }

    public void setBoolean(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public void remove(String key) {
        getPreferences().edit().remove(key).apply();
    }
}
