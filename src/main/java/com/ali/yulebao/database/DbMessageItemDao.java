/*
 * Maps DbMessageItem objects to rows of the DB_MESSAGE_ITEM SQLite table for greenDAO's
 * AbstractDao base class. The static createTable and dropTable calls set up and remove the table.
 * After that, the base class calls bindValues to fill its insert and update statements, and it
 * calls readKey and the two readEntity methods to load rows. Every one of these addresses columns
 * by position, so a field's Properties ordinal, its place in CREATE TABLE, its bind index minus
 * one and its cursor offset must all agree; adding or moving a column means changing each of them.
 * After a successful insert, updateKeyAfterInsert writes the new row id back into the entity.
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
 * DAO for table "DB_MESSAGE_ITEM".
*/
@ObfuscateKeepAll
public class DbMessageItemDao extends AbstractDao<DbMessageItem, Long> {

    /**
     * This name is repeated as a literal inside createTable and dropTable, so a rename has to
     * change all three.
     */
    public static final String TABLENAME = "DB_MESSAGE_ITEM";

    /**
     * Properties of entity DbMessageItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     * */
    public static class Properties {
        /**
         * Each ordinal is the column's position in the row: readKey and readEntity read column
         * offset+ordinal, and bindValues binds parameter ordinal+1. Id is the only property whose
         * primary-key flag (the fourth argument) is true, and it maps to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DataBindedPage = new Property(1, Integer.class, "dataBindedPage", false, "DATA_BINDED_PAGE");
        public final static Property MsgId = new Property(2, String.class, "msgId", false, "MSG_ID");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property Type = new Property(4, Integer.class, "type", false, "TYPE");
        public final static Property Content = new Property(5, String.class, "content", false, "CONTENT");
        public final static Property Url = new Property(6, String.class, "url", false, "URL");
        public final static Property Scope = new Property(7, Integer.class, "scope", false, "SCOPE");
        public final static Property Ts = new Property(8, Long.class, "ts", false, "TS");
        /**
         * IsNew is a Boolean property over an INTEGER column, which holds 1, 0 or NULL as written
         * by bindValues.
         */
        public final static Property IsNew = new Property(9, Boolean.class, "isNew", false, "IS_NEW");
        public final static Property Uid = new Property(10, String.class, "uid", false, "UID");
    };


    public DbMessageItemDao(DaoConfig config) {
        super(config);
    }
    
    public DbMessageItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS and does nothing
        // when the table is already there; with false the call fails on an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on the INTEGER PRIMARY KEY makes SQLite give out ids above any it has used
        // before, so ids of deleted rows are not reused. Every other column is nullable with no
        // default, which matches the null checks in bindValues and readEntity.
        db.execSQL("CREATE TABLE " + constraint + "'DB_MESSAGE_ITEM' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'DATA_BINDED_PAGE' INTEGER," + // 1: dataBindedPage
                "'MSG_ID' TEXT," + // 2: msgId
                "'TITLE' TEXT," + // 3: title
                "'TYPE' INTEGER," + // 4: type
                "'CONTENT' TEXT," + // 5: content
                "'URL' TEXT," + // 6: url
                "'SCOPE' INTEGER," + // 7: scope
                "'TS' INTEGER," + // 8: ts
                "'IS_NEW' INTEGER," + // 9: isNew
                "'UID' TEXT);"); // 10: uid
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false the drop fails when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DB_MESSAGE_ITEM'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DbMessageItem entity) {
        // The compiled statement is reused from one entity to the next, and clearing resets every
        // parameter to NULL. Without this, a field skipped below because it is null would keep the
        // value bound for the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // When id is null, parameter 1 stays NULL, so on insert SQLite picks the next
        // AUTOINCREMENT id, which updateKeyAfterInsert then copies into the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer dataBindedPage = entity.getDataBindedPage();
        if (dataBindedPage != null) {
            // Integer values are widened to long for bindLong; SQLite stores both as INTEGER.
            stmt.bindLong(2, dataBindedPage);
        }
 
        String msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindString(3, msgId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(5, type);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(6, content);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(7, url);
        }
 
        Integer scope = entity.getScope();
        if (scope != null) {
            stmt.bindLong(8, scope);
        }
 
        Long ts = entity.getTs();
        if (ts != null) {
            stmt.bindLong(9, ts);
        }
 
        Boolean isNew = entity.getIsNew();
        if (isNew != null) {
            // true is stored as 1 and false as 0; readEntity turns any non-zero value back into
            // true.
            stmt.bindLong(10, isNew ? 1l: 0l);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(11, uid);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column offset+0 is _id, and a NULL there is returned as null rather than read as a
        // number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DbMessageItem readEntity(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor row: with offset 0, id
        // is column 0 and uid is column 10; with offset 4 they become 4 and 14. The arguments are
        // positional, so their order must match the DbMessageItem constructor's parameters. Each
        // isNull test turns an SQL NULL into a null field.
        DbMessageItem entity = new DbMessageItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // dataBindedPage
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // msgId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // type
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // content
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // url
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // scope
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // ts
            cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0, // isNew
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // uid
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DbMessageItem entity, int offset) {
        // Overwrites all eleven fields of the given entity and sets a field to null where its
        // column is NULL, so none of the entity's earlier values survive.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDataBindedPage(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setMsgId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setType(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setContent(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setScope(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setTs(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setIsNew(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
        entity.setUid(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DbMessageItem entity, long rowId) {
        // rowId is the id SQLite gave the inserted row. Storing it in the entity lets getKey
        // return it for later updates and deletes.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DbMessageItem entity) {
        // Returns null both for a null entity and for one whose id was never set.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Constant true for this DAO; the value is reported to the AbstractDao base class.
        return true;
    }
    
}
