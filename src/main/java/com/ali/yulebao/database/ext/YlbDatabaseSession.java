/*
 * Lazily opens the app database through the DaoMaster open helper and hands out one shared
 * DaoSession, so every caller after the first gets the same session; getAppInstance only supplies
 * the application context.
 */
package com.ali.yulebao.database.ext;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.ali.yulebao.app.YuleBaoApplication;
import com.ali.yulebao.database.DaoMaster;
import com.ali.yulebao.database.DaoSession;
import com.ali.yulebao.utils.obfuscate.ObfuscateKeepAll;

@ObfuscateKeepAll
public class YlbDatabaseSession {

    private static Context mContext = null;
    private static SQLiteDatabase database = null;
    private static DaoMaster daoMaster;
    private static DaoSession instance = null;
    public static final String DB_NAME = "db_ylb.db";

    private YlbDatabaseSession() {
    }

    public static DaoSession getAppInstance() {
        return YlbDatabaseSession.getInstance(YuleBaoApplication.getApplication());
    }

    /**
     * Synchronized so two threads cannot both see a null instance and open the database twice; a
     * context passed after the first call is stored but not used to open anything.
     */
    public static synchronized DaoSession getInstance(Context context) {
        mContext = context;
        if (instance == null) {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(mContext,
                    DB_NAME, null);
            database = helper.getWritableDatabase();
            daoMaster = new DaoMaster(database);
            instance = daoMaster.newSession();
        }
        return instance;
    }

}
