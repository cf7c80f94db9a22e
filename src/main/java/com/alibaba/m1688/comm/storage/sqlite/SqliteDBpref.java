/*
 * Keeps per-table existence flags in the preferences file named by getPreferenceName, through one
 * shared instance. Every getInstance call replaces that instance's context, and a key that was
 * never written reads as false.
 */
package com.alibaba.m1688.comm.storage.sqlite;

import android.content.Context;

import com.alibaba.m1688.comm.storage.shared.BasePreferences;

public class SqliteDBpref extends BasePreferences {
    private static final SqliteDBpref ins = new SqliteDBpref();

    public static SqliteDBpref getInstance(Context context) {
        ins.context = context;
        return ins;
    }

    public void setTableExsit(String key, boolean value) {
        setBoolean(key, value);
    }

    public boolean isTableExsit(String key) {
        return getBoolean(key, false);
    }

    @Override
    protected String getPreferenceName() {
        return "SQLITEDBPREF";
    }

}
