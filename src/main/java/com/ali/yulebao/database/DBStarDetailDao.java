/*
 * Maps DBStarDetail objects to rows of the DBSTAR_DETAIL SQLite table for greenDAO's AbstractDao.
 * The untyped overrides at the top cast their argument and forward to the typed methods below:
 * writes go through bindValues, and reads go through readEntity_2, readEntity and readKey_2.
 * Column positions are fixed by Properties and createTable, with _id at 0, STAR_ID at 1 and
 * EXTRA_INFO at 2. Every bind and read relies on those positions, so they must all change
 * together.
 */
package com.ali.yulebao.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.ali.yulebao.utils.obfuscate.ObfuscateKeepAll;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

@ObfuscateKeepAll
public class DBStarDetailDao extends AbstractDao {

    public static final String TABLENAME = "DBSTAR_DETAIL";

    @Override
    protected void bindValues(SQLiteStatement stmt, Object entity) {
        // Casts and calls the typed overload, so passing any other entity type throws
        // ClassCastException.
        bindValues(stmt, (DBStarDetail)entity);
    }

    @Override
    public Object getKey(Object entity) {
        return getKey((DBStarDetail)entity);
    }

    @Override
    public Object readEntity(Cursor cursor, int offset) {
        return readEntity_2(cursor, offset);
    }

    @Override
    public void readEntity(Cursor cursor, Object entity, int offset) {
        readEntity(cursor, (DBStarDetail)entity, offset);
    }

    @Override
    public Object readKey(Cursor cursor, int offset) {
        return readKey_2(cursor, offset);
    }

    @Override
    protected Object updateKeyAfterInsert(Object entity, long rowId) {
        return updateKeyAfterInsert((DBStarDetail)entity, rowId);
    }

    /**
     * Properties of entity DBStarDetail.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property StarId = new Property(1, Long.class, "starId", false, "STAR_ID");
        public final static Property ExtraInfo = new Property(2, String.class, "extraInfo", false, "EXTRA_INFO");
    }


    public DBStarDetailDao(DaoConfig config) {
        super(config);
    }

    public DBStarDetailDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The _id column is INTEGER PRIMARY KEY AUTOINCREMENT, so an insert that leaves the id
        // unbound lets SQLite assign the next row id.
        db.execSQL("CREATE TABLE " + constraint + "'DBSTAR_DETAIL' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'STAR_ID' INTEGER," + // 1: starId
                "'EXTRA_INFO' TEXT);"); // 2: extraInfo
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DBSTAR_DETAIL'";
        db.execSQL(sql);
    }

    protected void bindValues(SQLiteStatement stmt, DBStarDetail entity) {
        // A null field is simply not bound. Clearing first makes that slot NULL instead of a value
        // left bound from an earlier use of the same statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long starId = entity.getStarId();
        if (starId != null) {
            stmt.bindLong(2, starId);
        }
 
        String extraInfo = entity.getExtraInfo();
        if (extraInfo != null) {
            stmt.bindString(3, extraInfo);
        }
    }

    public Long readKey_2(Cursor cursor, int offset) {
        // Checks isNull first so that a NULL _id yields null rather than whatever getLong returns
        // for NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * The offset is where this entity's columns begin in the cursor. With offset 3, the id comes
     * from column 3, starId from 4 and extraInfo from 5.
     */
    public DBStarDetail readEntity_2(Cursor cursor, int offset) {
        DBStarDetail entity = new DBStarDetail( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // starId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // extraInfo
        );
        return entity;
    }
     
    public void readEntity(Cursor cursor, DBStarDetail entity, int offset) {
        // Overwrites every field of the given entity, setting it to null where the column is NULL,
        // so no earlier value survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStarId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setExtraInfo(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    protected Long updateKeyAfterInsert(DBStarDetail entity, long rowId) {
        // Copies SQLite's row id into the entity, so later work by key through getKey finds this
        // row.
        entity.setId(rowId);
        return rowId;
    }
    
    public Long getKey(DBStarDetail entity) {
        // A null entity, or one whose id is still null, yields a null key.
        return entity != null ? entity.getId() : null;
    }

    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
}
