/*
 * Maps hot-news rows between the SQLite table DB_HOT_NEWS_ITEM and DbHotNewsItem objects for
 * greenDAO's AbstractDao, keyed by a Long id. The static createTable and dropTable build and
 * remove the twelve-column table. The base class calls bindValues to fill insert and update
 * statements, readKey and readEntity to turn cursor rows back into objects, and
 * updateKeyAfterInsert to copy the new row id onto the object. Every column except the key is
 * nullable, so each field travels as a boxed value and null survives the round trip. The
 * Properties ordinals, the CREATE TABLE column order, the bind indexes and the cursor offsets must
 * stay in step.
 */
package com.ali.yulebao.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.ali.yulebao.utils.obfuscate.ObfuscateKeepAll;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "DB_HOT_NEWS_ITEM".
*/
@ObfuscateKeepAll
public class DbHotNewsItemDao extends AbstractDao<DbHotNewsItem, Long> {

    /**
     * The SQL strings below repeat this name literally, so renaming the table means editing them
     * as well.
     */
    public static final String TABLENAME = "DB_HOT_NEWS_ITEM";

    /**
     * Properties of entity DbHotNewsItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     * */
    public static class Properties {
        /**
         * The first argument is the column position: bindValues binds at this position plus one,
         * and readEntity reads at offset plus this position.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DataBindedPage = new Property(1, Integer.class, "dataBindedPage", false, "DATA_BINDED_PAGE");
        public final static Property OrderIndex = new Property(2, Integer.class, "orderIndex", false, "ORDER_INDEX");
        public final static Property NewsId = new Property(3, Long.class, "newsId", false, "NEWS_ID");
        public final static Property NewsTitle = new Property(4, String.class, "newsTitle", false, "NEWS_TITLE");
        public final static Property NewsTime = new Property(5, String.class, "newsTime", false, "NEWS_TIME");
        public final static Property LikeCount = new Property(6, Long.class, "likeCount", false, "LIKE_COUNT");
        public final static Property IsLike = new Property(7, Integer.class, "isLike", false, "IS_LIKE");
        public final static Property NewsImg = new Property(8, String.class, "newsImg", false, "NEWS_IMG");
        public final static Property LinkUrl = new Property(9, String.class, "linkUrl", false, "LINK_URL");
        public final static Property Ts = new Property(10, Long.class, "ts", false, "TS");
        public final static Property UserId = new Property(11, String.class, "userId", false, "USER_ID");
    };


    /**
     * Builds the DAO with no session attached.
     */
    public DbHotNewsItemDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Builds the DAO inside a DaoSession, which is handed to the base class.
     */
    public DbHotNewsItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement reads "CREATE TABLE IF NOT EXISTS 'DB_HOT_NEWS_ITEM'
        // (...)", so calling it on a database that already has the table does nothing. With false,
        // a second call fails with an SQLite error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on _id makes SQLite hand out a fresh key whenever an insert leaves it
        // null, and it never reuses the key of a deleted row.
        db.execSQL("CREATE TABLE " + constraint + "'DB_HOT_NEWS_ITEM' (" +
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'DATA_BINDED_PAGE' INTEGER," + // 1: dataBindedPage
                "'ORDER_INDEX' INTEGER," + // 2: orderIndex
                "'NEWS_ID' INTEGER," + // 3: newsId
                "'NEWS_TITLE' TEXT," + // 4: newsTitle
                "'NEWS_TIME' TEXT," + // 5: newsTime
                "'LIKE_COUNT' INTEGER," + // 6: likeCount
                "'IS_LIKE' INTEGER," + // 7: isLike
                "'NEWS_IMG' TEXT," + // 8: newsImg
                "'LINK_URL' TEXT," + // 9: linkUrl
                "'TS' INTEGER," + // 10: ts
                "'USER_ID' TEXT);"); // 11: userId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent throws instead of being ignored.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DB_HOT_NEWS_ITEM'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DbHotNewsItem entity) {
        // Clearing first resets all twelve slots to NULL. A null field then skips its bind and is
        // written as NULL, rather than keeping whatever an earlier use of the same statement had
        // bound.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are one-based, so id goes to slot 1 and userId to slot 12. A null id
            // leaves slot 1 NULL, so an insert gets a new key.
            stmt.bindLong(1, id);
        }
 
        Integer dataBindedPage = entity.getDataBindedPage();
        if (dataBindedPage != null) {
            // Integer fields such as dataBindedPage, orderIndex and isLike are widened to long for
            // bindLong and stored as plain INTEGER.
            stmt.bindLong(2, dataBindedPage);
        }
 
        Integer orderIndex = entity.getOrderIndex();
        if (orderIndex != null) {
            stmt.bindLong(3, orderIndex);
        }
 
        Long newsId = entity.getNewsId();
        if (newsId != null) {
            stmt.bindLong(4, newsId);
        }
 
        String newsTitle = entity.getNewsTitle();
        if (newsTitle != null) {
            stmt.bindString(5, newsTitle);
        }
 
        String newsTime = entity.getNewsTime();
        if (newsTime != null) {
            stmt.bindString(6, newsTime);
        }
 
        Long likeCount = entity.getLikeCount();
        if (likeCount != null) {
            stmt.bindLong(7, likeCount);
        }
 
        Integer isLike = entity.getIsLike();
        if (isLike != null) {
            stmt.bindLong(8, isLike);
        }
 
        String newsImg = entity.getNewsImg();
        if (newsImg != null) {
            stmt.bindString(9, newsImg);
        }
 
        String linkUrl = entity.getLinkUrl();
        if (linkUrl != null) {
            stmt.bindString(10, linkUrl);
        }
 
        Long ts = entity.getTs();
        if (ts != null) {
            stmt.bindLong(11, ts);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(12, userId);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's columns. The isNull check keeps a NULL key
        // as null, because getLong would return 0 for it.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DbHotNewsItem readEntity(Cursor cursor, int offset) {
        // The offset lets these columns start anywhere in a wider row. For example, offset 5 reads
        // id from column 5 and userId from column 16. Each isNull check keeps SQL NULL as Java
        // null instead of the 0 that getInt or getLong would give.
        DbHotNewsItem entity = new DbHotNewsItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // dataBindedPage
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // orderIndex
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // newsId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // newsTitle
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // newsTime
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // likeCount
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // isLike
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // newsImg
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // linkUrl
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // ts
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // userId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DbHotNewsItem entity, int offset) {
        // Overwrites every field of an existing object in the same column order as the constructor
        // path above. A NULL column sets its field to null rather than leaving the old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDataBindedPage(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setOrderIndex(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setNewsId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setNewsTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setNewsTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLikeCount(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setIsLike(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setNewsImg(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLinkUrl(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTs(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setUserId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DbHotNewsItem entity, long rowId) {
        // For an INTEGER PRIMARY KEY column, the SQLite row id of the insert equals _id, so after
        // this the object carries the key it was stored under.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DbHotNewsItem entity) {
        // A null entity yields a null key instead of a NullPointerException.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Tells the base class that rows of this table may be rewritten through update after they
        // are inserted.
        return true;
    }
    
}
