/*
 * Opens the app's SQLite database and builds its schema: on first creation it makes the
 * search_history table and then lets every TableDefinition registered in DBRegistry create its own
 * table, and on a version bump it hands the upgrade to those registered definitions. Definitions
 * must be registered before the database is first opened, or onCreate will not see them.
 */
package com.alibaba.m1688.comm.storage.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alibaba.m1688.comm.log.OwLog;

import java.util.List;

public class BaseProviderDBHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "org.coolin.z.db";

    /**
     * Raising this number makes the next open call onUpgrade with the stored version and the new
     * one.
     */
    private static final int DATABASE_VERSION = 2;

    public BaseProviderDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        OwLog.i("DBHelper", "onCreate");
        try {
            db.execSQL(DBProvider.createTabSql_1);
        } catch (Exception e) {
            handleException(e);
        }

        List<TableDefinition> tbDefs = DBRegistry.getTableDefinitions();
        if (tbDefs == null || tbDefs.size() == 0) {
           return;
        }

        for (TableDefinition tbDef : tbDefs) {
            tbDef.onCreate(db);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        OwLog.i("DBHelper", "onUpgrade");

        List<TableDefinition> tbDefs = DBRegistry.getTableDefinitions();
        if (tbDefs == null || tbDefs.size() == 0) {
            return;
        }

        for (TableDefinition tbDef : tbDefs) {
            tbDef.onUpgrade(db, oldVersion, newVersion);
        }
    }

    public void handleException(Throwable e) {
        OwLog.e(e);
    }
}
