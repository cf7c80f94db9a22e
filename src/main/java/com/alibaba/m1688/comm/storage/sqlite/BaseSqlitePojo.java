/*
 * Base for pojos kept in SQLite: each subclass supplies its own CREATE TABLE statement and upgrade
 * step, which the helper and the storage call after creating the pojo by reflection.
 */
package com.alibaba.m1688.comm.storage.sqlite;

import android.database.sqlite.SQLiteDatabase;

import com.alibaba.m1688.comm.storage.BaseStoragePojo;

public abstract class BaseSqlitePojo extends BaseStoragePojo {
    private static final long serialVersionUID = 1L;


    public String getTabName() {
        return this.getClass().getSimpleName();
    }

    public abstract String getCreateTableSql();

    public abstract boolean onUpgrade(SQLiteDatabase db, int oldVersion,
                                      int newVersion);

}
