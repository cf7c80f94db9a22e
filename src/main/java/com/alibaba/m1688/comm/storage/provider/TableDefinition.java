package com.alibaba.m1688.comm.storage.provider;

import android.database.sqlite.SQLiteDatabase;

import com.alibaba.m1688.comm.storage.BaseStorage;

/**
 * this means a table in DB.
 * different TableDefinition implements means different "table" in the DB,
 */
public abstract class TableDefinition extends BaseStorage {

    /**
     * This is the registry key and URI path. It must be non-empty for registerTable to accept the
     * definition.
     */
    protected String mTableName;


    /**
     * Does nothing by default. It is called for every registered table on each version upgrade.
     */
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public abstract void onCreate(SQLiteDatabase db);

    public String getTableName() {
        return mTableName;
    }

    public void setTableName(String tableName) {
        this.mTableName = tableName;
    }

}
