/*
 * Maps DBTopicComment objects to rows of the DBTOPIC_COMMENT table for greenDAO's AbstractDao,
 * which calls the methods here to create the table, bind an entity's fields to a statement and
 * rebuild entities from query cursors. Column order is one shared contract across four places: the
 * Properties ordinals, the column list in createTable, the bind indexes in bindValues (ordinal
 * plus one) and the cursor positions in both readEntity methods (offset plus ordinal). Adding or
 * moving a column means editing all four together. The row id is the key: a null id on insert lets
 * SQLite choose it, and updateKeyAfterInsert copies it back onto the entity.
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
 * DBTopicComment 对应的数据库表操作类
 */
@ObfuscateKeepAll
public class DBTopicCommentDao extends AbstractDao<DBTopicComment, Long> {

    /**
     * Must stay equal by hand to the quoted table name in the create and drop SQL below, because
     * neither is built from this constant.
     */
    public static final String TABLENAME = "DBTOPIC_COMMENT";

    /**
     * Properties of entity DBTopicComment.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives its ordinal, Java type, field name, whether it is the primary key,
         * and column name. The ordinal is the column's position used by readKey and readEntity.
         * Only Id is the key, and it maps to the column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TopicId = new Property(1, Long.class, "topicId", false, "TOPIC_ID");
        public final static Property FromUser = new Property(2, String.class, "fromUser", false, "FROM_USER");
        public final static Property ToUser = new Property(3, String.class, "toUser", false, "TO_USER");
        public final static Property CommentId = new Property(4, Long.class, "commentId", false, "COMMENT_ID");
        public final static Property PublishTime = new Property(5, Long.class, "publishTime", false, "PUBLISH_TIME");
        public final static Property Msg = new Property(6, String.class, "msg", false, "MSG");
        public final static Property PublishTimeStr = new Property(7, String.class, "publishTimeStr", false, "PUBLISH_TIME_STR");
        /**
         * Follow, Type and Status are Integer and are read back with getInt, while the Long
         * properties use getLong. SQLite stores both kinds as INTEGER.
         */
        public final static Property Follow = new Property(8, Integer.class, "follow", false, "FOLLOW");
        public final static Property Praise = new Property(9, Long.class, "praise", false, "PRAISE");
        public final static Property ImgList = new Property(10, String.class, "imgList", false, "IMG_LIST");
        public final static Property Type = new Property(11, Integer.class, "type", false, "TYPE");
        public final static Property Status = new Property(12, Integer.class, "status", false, "STATUS");
    }


    public DBTopicCommentDao(DaoConfig config) {
        super(config);
    }
    
    public DBTopicCommentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column except _id accepts NULL, matching the boxed fields of the entity.
        // AUTOINCREMENT on _id makes SQLite assign a new id when none is bound and never reuse ids
        // of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "'DBTOPIC_COMMENT' (" +
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'TOPIC_ID' INTEGER," + // 1: topicId
                "'FROM_USER' TEXT," + // 2: fromUser
                "'TO_USER' TEXT," + // 3: toUser
                "'COMMENT_ID' INTEGER," + // 4: commentId
                "'PUBLISH_TIME' INTEGER," + // 5: publishTime
                "'MSG' TEXT," + // 6: msg
                "'PUBLISH_TIME_STR' TEXT," + // 7: publishTimeStr
                "'FOLLOW' INTEGER," + // 8: follow
                "'PRAISE' INTEGER," + // 9: praise
                "'IMG_LIST' TEXT," + // 10: imgList
                "'TYPE' INTEGER," + // 11: type
                "'STATUS' INTEGER);"); // 12: status
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without ifExists, dropping a table that is absent makes execSQL throw an SQLException.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DBTOPIC_COMMENT'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DBTopicComment entity) {
        // Resets every parameter to NULL first. Without this, a field that is null on this entity
        // would keep the value bound for a previous entity when the same statement is reused.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are one-based, one above the Property ordinal: id has ordinal 0 and
            // goes to parameter 1, and msg has ordinal 6 and goes to parameter 7. A null id is
            // left unbound, so SQLite generates the key on insert.
            stmt.bindLong(1, id);
        }
 
        Long topicId = entity.getTopicId();
        if (topicId != null) {
            stmt.bindLong(2, topicId);
        }
 
        String fromUser = entity.getFromUser();
        if (fromUser != null) {
            stmt.bindString(3, fromUser);
        }
 
        String toUser = entity.getToUser();
        if (toUser != null) {
            stmt.bindString(4, toUser);
        }
 
        Long commentId = entity.getCommentId();
        if (commentId != null) {
            stmt.bindLong(5, commentId);
        }
 
        Long publishTime = entity.getPublishTime();
        if (publishTime != null) {
            stmt.bindLong(6, publishTime);
        }
 
        String msg = entity.getMsg();
        if (msg != null) {
            stmt.bindString(7, msg);
        }
 
        String publishTimeStr = entity.getPublishTimeStr();
        if (publishTimeStr != null) {
            stmt.bindString(8, publishTimeStr);
        }
 
        Integer follow = entity.getFollow();
        if (follow != null) {
            // The Integer is widened to long for bindLong, and SQLite keeps it as an integer
            // either way.
            stmt.bindLong(9, follow);
        }
 
        Long praise = entity.getPraise();
        if (praise != null) {
            stmt.bindLong(10, praise);
        }
 
        String imgList = entity.getImgList();
        if (imgList != null) {
            stmt.bindString(11, imgList);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(12, type);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(13, status);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, at cursor position offset. Offset is
        // nonzero when the entity's columns do not start at the first column of the row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DBTopicComment readEntity(Cursor cursor, int offset) {
        // Builds a new entity through the all-fields constructor, whose argument order must match
        // the ordinals. Each column is checked with isNull first because getLong and getInt could
        // turn NULL into 0, which would be indistinguishable from a real 0.
        DBTopicComment entity = new DBTopicComment(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // topicId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // fromUser
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // toUser
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // commentId
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // publishTime
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // msg
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // publishTimeStr
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // follow
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // praise
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // imgList
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // type
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12) // status
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DBTopicComment entity, int offset) {
        // Overwrites every field of an existing entity from the row at the same positions the
        // constructor path uses. A NULL column sets the field back to null rather than leaving its
        // old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTopicId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setFromUser(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setToUser(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCommentId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setPublishTime(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setMsg(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPublishTimeStr(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFollow(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setPraise(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setImgList(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setType(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setStatus(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DBTopicComment entity, long rowId) {
        // Copies the row id SQLite assigned back onto the entity, so later update or delete calls
        // address this row. The returned value is the key greenDAO keeps for the entity.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DBTopicComment entity) {
        // Returns null for a null entity and also for an entity that was never inserted, whose id
        // is still null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
