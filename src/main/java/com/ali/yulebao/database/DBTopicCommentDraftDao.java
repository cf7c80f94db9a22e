/*
 * Maps DBTopicCommentDraft objects to the DBTOPIC_COMMENT_DRAFT table for greenDAO, in the same
 * way as the comment DAO. createTable and dropTable manage the table, bindValues fills a statement
 * from an entity, and readKey and the two readEntity methods read rows back. The six columns keep
 * a single order across the Properties ordinals, the CREATE TABLE list, the bind indexes (ordinal
 * plus one) and the cursor positions (offset plus ordinal). Unlike the comment table, COMMENT_ID
 * is UNIQUE, which allows only one stored draft per comment ID.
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
 * DBTopicCommentDraft 对应的数据库表操作类
 */
@ObfuscateKeepAll
public class DBTopicCommentDraftDao extends AbstractDao<DBTopicCommentDraft, Long> {

    /**
     * Must stay equal to the table name written inside the SQL of createTable and dropTable.
     */
    public static final String TABLENAME = "DBTOPIC_COMMENT_DRAFT";

    /**
     * Properties of entity DBTopicCommentDraft.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TopicId = new Property(1, Long.class, "topicId", false, "TOPIC_ID");
        public final static Property CommentId = new Property(2, Long.class, "commentId", false, "COMMENT_ID");
        public final static Property Msg = new Property(3, String.class, "msg", false, "MSG");
        public final static Property ImgList = new Property(4, String.class, "imgList", false, "IMG_LIST");
        /**
         * Ordinal 5 is the last column, so it is bound at parameter 6 and read at cursor position
         * offset + 5.
         */
        public final static Property LastUpdateTime = new Property(5, Long.class, "lastUpdateTime", false, "LAST_UPDATE_TIME");
    }


    public DBTopicCommentDraftDao(DaoConfig config) {
        super(config);
    }

    public DBTopicCommentDraftDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The UNIQUE constraint on COMMENT_ID makes a plain insert of a second draft with an
        // existing comment ID fail with a constraint error. Several rows may still have a NULL
        // COMMENT_ID, because SQLite treats each NULL as distinct.
        db.execSQL("CREATE TABLE " + constraint + "'DBTOPIC_COMMENT_DRAFT' (" +
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'TOPIC_ID' INTEGER," + // 1: topicId
                "'COMMENT_ID' INTEGER UNIQUE ," + // 2: commentId
                "'MSG' TEXT," + // 3: msg
                "'IMG_LIST' TEXT," + // 4: imgList
                "'LAST_UPDATE_TIME' INTEGER);"); // 5: lastUpdateTime
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DBTOPIC_COMMENT_DRAFT'";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, DBTopicCommentDraft entity) {
        // Clears earlier bindings so that null fields of this draft are written as NULL rather
        // than as the previous draft's values.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Left unbound when null, so SQLite assigns the next id on insert.
            stmt.bindLong(1, id);
        }

        Long topicId = entity.getTopicId();
        if (topicId != null) {
            stmt.bindLong(2, topicId);
        }

        Long commentId = entity.getCommentId();
        if (commentId != null) {
            // A null comment ID is written as NULL, which the UNIQUE constraint does not count as
            // a duplicate.
            stmt.bindLong(3, commentId);
        }

        String msg = entity.getMsg();
        if (msg != null) {
            stmt.bindString(4, msg);
        }

        String imgList = entity.getImgList();
        if (imgList != null) {
            stmt.bindString(5, imgList);
        }

        Long lastUpdateTime = entity.getLastUpdateTime();
        if (lastUpdateTime != null) {
            stmt.bindLong(6, lastUpdateTime);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public DBTopicCommentDraft readEntity(Cursor cursor, int offset) {
        // isNull is checked before each getter because getLong could read NULL as 0, which could
        // not be told apart from a stored 0.
        DBTopicCommentDraft entity = new DBTopicCommentDraft(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // topicId
                cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // commentId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // msg
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // imgList
                cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5) // lastUpdateTime
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, DBTopicCommentDraft entity, int offset) {
        // Refills an existing draft in place from the same column positions as the constructor
        // path above, resetting fields to null where the row holds NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTopicId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setCommentId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setMsg(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setImgList(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLastUpdateTime(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected Long updateKeyAfterInsert(DBTopicCommentDraft entity, long rowId) {
        // Stores the generated row id in the draft so later updates and deletes address the same
        // row.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(DBTopicCommentDraft entity) {
        // Returns null for a null draft and also for a draft that has not been inserted yet.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
