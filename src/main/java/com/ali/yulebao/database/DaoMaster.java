/*
 * Builds and versions the SQLite schema for twelve entity tables and hands out sessions over it.
 * createAllTables and dropAllTables call each DAO's static table method in one fixed list.
 * OpenHelper passes SCHEMA_VERSION to SQLiteOpenHelper, so Android calls onCreate for a new
 * database and onUpgrade when the stored version differs. The constructor registers the same
 * twelve DAO classes with the base class, which fills daoConfigMap, and newSession hands that map
 * to DaoSession. A table added here must therefore appear in all three lists and in DaoSession.
 */
package com.ali.yulebao.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ali.utilprojects.videoplayer.utils.LogUtil;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Given both to SQLiteOpenHelper and to the base class; raising it makes Android run onUpgrade
     * on installed databases, which with DevOpenHelper wipes every table.
     */
    public static final int SCHEMA_VERSION = 220002;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, final boolean ifNotExists) {
        // ifNotExists decides whether creating a table that already exists is an error; onCreate
        // passes false because it only runs on a database that has no tables yet.
        DbProjectItemDao.createTable(db, ifNotExists);
        DbWelfaresItemDao.createTable(db, ifNotExists);
        DbMessageItemDao.createTable(db, ifNotExists);
        DbHotNewsItemDao.createTable(db, ifNotExists);
        DbBannerItemDao.createTable(db, ifNotExists);
        DBTopicItemDao.createTable(db, ifNotExists);
        DBTopicCommentDao.createTable(db, ifNotExists);
        DBStarDao.createTable(db, ifNotExists);
        DBStarDetailDao.createTable(db, ifNotExists);
        DBTopicCommentDraftDao.createTable(db, ifNotExists);
        DBTopicCommentRetryItemDao.createTable(db, ifNotExists);
        DbTopicMessageItemDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, final boolean ifExists) {
        DbProjectItemDao.dropTable(db, ifExists);
        DbWelfaresItemDao.dropTable(db, ifExists);
        DbMessageItemDao.dropTable(db, ifExists);
        DbHotNewsItemDao.dropTable(db, ifExists);
        DbBannerItemDao.dropTable(db, ifExists);
        DBTopicItemDao.dropTable(db, ifExists);
        DBTopicCommentDao.dropTable(db, ifExists);
        DBStarDao.dropTable(db, ifExists);
        DBStarDetailDao.dropTable(db, ifExists);
        DBTopicCommentDraftDao.dropTable(db, ifExists);
        DBTopicCommentRetryItemDao.dropTable(db, ifExists);
        DbTopicMessageItemDao.dropTable(db, ifExists);
    }

    /**
     * Abstract because it leaves onUpgrade to subclasses; the version handed to the super
     * constructor is what SQLiteOpenHelper compares against the stored one.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            LogUtil.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            LogUtil.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Passing true lets the drop go through even for a table the old version never
            // created; onCreate then rebuilds every table empty, so all stored rows are lost.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
    
    /**
     * Each registered DAO class gets a DaoConfig in daoConfigMap keyed by that class; DaoSession
     * looks up exactly these keys, so a class left out here makes its lookup return null.
     */
    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);

        registerDaoClass(DbProjectItemDao.class);
        registerDaoClass(DbWelfaresItemDao.class);
        registerDaoClass(DbMessageItemDao.class);
        registerDaoClass(DbHotNewsItemDao.class);
        registerDaoClass(DbBannerItemDao.class);
        registerDaoClass(DBTopicItemDao.class);
        registerDaoClass(DBTopicCommentDao.class);
        registerDaoClass(DBStarDao.class);
        registerDaoClass((Class) DBStarDetailDao.class);
        registerDaoClass(DBTopicCommentDraftDao.class);
        registerDaoClass(DBTopicCommentRetryItemDao.class);
        registerDaoClass(DbTopicMessageItemDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // Session scope keeps one cached object per key for as long as the returned session lives.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
