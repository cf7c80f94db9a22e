/*
 * Opens a SQLite database and builds its schema from a list of pojo classes that every helper
 * instance shares. Classes registered through addPojoClass are created by reflection: onCreate
 * runs their CREATE TABLE statements and onUpgrade runs their own upgrade step. If one class
 * fails, the error is logged and the loop moves on to the next class. Classes must be registered
 * before the database is first created or upgraded, and close empties the list.
 */
package com.alibaba.m1688.comm.storage.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alibaba.m1688.comm.log.OwLog;

import java.util.ArrayList;

public abstract class BaseSqliteDBHelper extends SQLiteOpenHelper {
    private String dbName = null;
    private Context context = null;
    /**
     * Static, so one list serves every helper instance. Each class must extend BaseSqlitePojo and
     * have a no-argument constructor that newInstance can call; otherwise the cast or newInstance
     * throws and that class is skipped.
     */
    private static final ArrayList<Class<?>> pojoList = new ArrayList<Class<?>>();


    public BaseSqliteDBHelper(Context context, String name, int version) {
        super(context, name, null, version);
        this.dbName = name;
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (Class<?> cls : pojoList) {
            String sql = null;
            try {
                OwLog.i("DBHelper", "onCreate db.getPath()=" + db.getPath());
                sql = ((BaseSqlitePojo) cls.newInstance()).getCreateTableSql();
                db.execSQL(sql);
                OwLog.i("DBHelper", "onCreate sql=" + sql);
            } catch (Exception e) {
                OwLog.e("DBHelper", "onCreate Exception sql=" + sql);
                handleException(e);
            }

        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (Class<?> cls : pojoList) {
            String name = null;
            try {
                OwLog.i("DBHelper", "onUpgrade db.getPath()=" + db.getPath());
                BaseSqlitePojo sqlitePojo = ((BaseSqlitePojo) cls
                        .newInstance());
                name = sqlitePojo.getStorageName();
                // The boolean the pojo returns is only logged. It neither stops the loop nor
                // changes the version.
                boolean rtn = sqlitePojo.onUpgrade(db, oldVersion,
                        newVersion);
                OwLog.i("DBHelper", "onUpgrade pojo.getStorageName()=" + name + ",rtn=" + rtn);
            } catch (Exception e) {
                OwLog.e("DBHelper", "onUpgrade Exception sql=" + name);
                handleException(e);
            }

        }
    }

    @Override
    public String getDatabaseName() {
        return dbName;
    }

    @Override
    public synchronized void close() {
        super.close();
        // Because the static list is cleared after closing, a later onCreate or onUpgrade sees no
        // classes unless they are registered again.
        pojoList.clear();
    }

    public void handleException(Throwable e) {
        OwLog.e("DBHelper", e);
    }

    public static void addPojoClass(Class<?> pojoClass) {
        pojoList.add(pojoClass);
    }

    public Context getContext() {
        return context;
    }

}
