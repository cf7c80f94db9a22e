/*
 * Maps DBTopicItem entities to rows of a twenty-column SQLite table, as a greenDAO AbstractDao
 * keyed by a Long id. createTable and dropTable build and remove the table with raw SQL. The base
 * class then calls bindValues to fill insert and update statements, and readKey and readEntity to
 * turn cursor rows back into entities. Four things must agree on column order: the Properties
 * ordinals, the CREATE TABLE list, the bind indexes and the cursor offsets. Ordinal n is bound at
 * statement index n+1 and read at cursor offset+n. Nulls round-trip as SQL NULL, and the one
 * Boolean field is stored as 0 or 1.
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
 * DAO for table "DBTOPIC_ITEM".
*/
@ObfuscateKeepAll
public class DBTopicItemDao extends AbstractDao<DBTopicItem, Long> {

    /**
     * The SQL strings in createTable and dropTable spell this name out again instead of using the
     * constant, so renaming the table means changing all three.
     */
    public static final String TABLENAME = "DBTOPIC_ITEM";

    /**
     * Properties of entity DBTopicItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is flagged as the primary key and mapped to column "_id". Each ordinal in this
         * class is the cursor offset used by readEntity and, plus one, the statement index used by
         * bindValues.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ResType = new Property(1, Integer.class, "resType", false, "RES_TYPE");
        public final static Property ResId = new Property(2, Long.class, "resId", false, "RES_ID");
        /**
         * The Boolean is held in an INTEGER column: bindValues writes 1 or 0, and readEntity turns
         * any nonzero value back into true.
         */
        public final static Property IsExpanded = new Property(3, Boolean.class, "isExpanded", false, "IS_EXPANDED");
        public final static Property TopicId = new Property(4, Long.class, "topicId", false, "TOPIC_ID");
        public final static Property UserVO = new Property(5, String.class, "userVO", false, "USER_VO");
        public final static Property Content = new Property(6, String.class, "content", false, "CONTENT");
        public final static Property ImgList = new Property(7, String.class, "imgList", false, "IMG_LIST");
        public final static Property CommentList = new Property(8, String.class, "commentList", false, "COMMENT_LIST");
        public final static Property LinkUrl = new Property(9, String.class, "linkUrl", false, "LINK_URL");
        public final static Property Praise = new Property(10, Long.class, "praise", false, "PRAISE");
        public final static Property ReplyNum = new Property(11, Long.class, "replyNum", false, "REPLY_NUM");
        /**
         * The publish time is a String kept in a TEXT column, so sorting or comparing on it in SQL
         * works on text, not on numbers.
         */
        public final static Property PublishTime = new Property(12, String.class, "publishTime", false, "PUBLISH_TIME");
        public final static Property PublishTimeStr = new Property(13, String.class, "publishTimeStr", false, "PUBLISH_TIME_STR");
        public final static Property Follow = new Property(14, Integer.class, "follow", false, "FOLLOW");
        public final static Property Type = new Property(15, Integer.class, "type", false, "TYPE");
        public final static Property ImgNum = new Property(16, Long.class, "imgNum", false, "IMG_NUM");
        public final static Property ShareUrl = new Property(17, String.class, "shareUrl", false, "SHARE_URL");
        public final static Property AllowImg = new Property(18, Integer.class, "allowImg", false, "ALLOW_IMG");
        public final static Property DataBindedPage = new Property(19, Integer.class, "dataBindedPage", false, "DATA_BINDED_PAGE");
    };


    /**
     * Builds the DAO without a session; the two-argument form below hands the DaoSession to the
     * base class as well.
     */
    public DBTopicItemDao(DaoConfig config) {
        super(config);
    }
    
    public DBTopicItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, the SQL reads "CREATE TABLE IF NOT EXISTS 'DBTOPIC_ITEM' (...)",
        // so a second call on an existing table does nothing instead of throwing from execSQL.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The columns must be listed in Properties ordinal order 0 to 19, because readEntity reads
        // purely by position. AUTOINCREMENT on _id lets SQLite assign the key whenever the id is
        // left unbound.
        db.execSQL("CREATE TABLE " + constraint + "'DBTOPIC_ITEM' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'RES_TYPE' INTEGER," + // 1: resType
                "'RES_ID' INTEGER," + // 2: resId
                "'IS_EXPANDED' INTEGER," + // 3: isExpanded
                "'TOPIC_ID' INTEGER," + // 4: topicId
                "'USER_VO' TEXT," + // 5: userVO
                "'CONTENT' TEXT," + // 6: content
                "'IMG_LIST' TEXT," + // 7: imgList
                "'COMMENT_LIST' TEXT," + // 8: commentList
                "'LINK_URL' TEXT," + // 9: linkUrl
                "'PRAISE' INTEGER," + // 10: praise
                "'REPLY_NUM' INTEGER," + // 11: replyNum
                "'PUBLISH_TIME' TEXT," + // 12: publishTime
                "'PUBLISH_TIME_STR' TEXT," + // 13: publishTimeStr
                "'FOLLOW' INTEGER," + // 14: follow
                "'TYPE' INTEGER," + // 15: type
                "'IMG_NUM' INTEGER," + // 16: imgNum
                "'SHARE_URL' TEXT," + // 17: shareUrl
                "'ALLOW_IMG' INTEGER," + // 18: allowImg
                "'DATA_BINDED_PAGE' INTEGER);"); // 19: dataBindedPage
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DBTOPIC_ITEM'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DBTopicItem entity) {
        // Clearing sets every parameter back to NULL. Each field skipped below because it is null
        // is therefore stored as NULL, not left holding a value bound earlier on the same
        // statement.
        stmt.clearBindings();
 
        // A null id stays unbound (NULL), so SQLite picks the AUTOINCREMENT key on insert;
        // updateKeyAfterInsert then writes that key back into the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer resType = entity.getResType();
        if (resType != null) {
            // The Integer is widened to long for bindLong; readEntity narrows it again with getInt
            // for the same column.
            stmt.bindLong(2, resType);
        }
 
        Long resId = entity.getResId();
        if (resId != null) {
            stmt.bindLong(3, resId);
        }
 
        Boolean isExpanded = entity.getIsExpanded();
        if (isExpanded != null) {
            // true binds 1 and false binds 0. For example, an expanded item stores 1, and
            // readEntity reads that back as getShort(...) != 0, which is true.
            stmt.bindLong(4, isExpanded ? 1L: 0L);
        }
 
        Long topicId = entity.getTopicId();
        if (topicId != null) {
            stmt.bindLong(5, topicId);
        }
 
        String userVO = entity.getUserVO();
        if (userVO != null) {
            stmt.bindString(6, userVO);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(7, content);
        }
 
        String imgList = entity.getImgList();
        if (imgList != null) {
            stmt.bindString(8, imgList);
        }
 
        String commentList = entity.getCommentList();
        if (commentList != null) {
            stmt.bindString(9, commentList);
        }
 
        String linkUrl = entity.getLinkUrl();
        if (linkUrl != null) {
            stmt.bindString(10, linkUrl);
        }
 
        Long praise = entity.getPraise();
        if (praise != null) {
            stmt.bindLong(11, praise);
        }
 
        Long replyNum = entity.getReplyNum();
        if (replyNum != null) {
            stmt.bindLong(12, replyNum);
        }
 
        String publishTime = entity.getPublishTime();
        if (publishTime != null) {
            stmt.bindString(13, publishTime);
        }
 
        String publishTimeStr = entity.getPublishTimeStr();
        if (publishTimeStr != null) {
            stmt.bindString(14, publishTimeStr);
        }
 
        Integer follow = entity.getFollow();
        if (follow != null) {
            stmt.bindLong(15, follow);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(16, type);
        }
 
        Long imgNum = entity.getImgNum();
        if (imgNum != null) {
            stmt.bindLong(17, imgNum);
        }
 
        String shareUrl = entity.getShareUrl();
        if (shareUrl != null) {
            stmt.bindString(18, shareUrl);
        }
 
        Integer allowImg = entity.getAllowImg();
        if (allowImg != null) {
            stmt.bindLong(19, allowImg);
        }
 
        Integer dataBindedPage = entity.getDataBindedPage();
        if (dataBindedPage != null) {
            // Index 20 pairs with ordinal 19, the last column. Any new column must be appended
            // with the next index here and the next offset in both readEntity methods.
            stmt.bindLong(20, dataBindedPage);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset is where this entity's columns start in the cursor, so a row can begin
        // partway into a wider cursor. For offset 0 this reads _id from column 0, and a NULL key
        // comes back as null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DBTopicItem readEntity(Cursor cursor, int offset) {
        // Builds a new entity through its 20-argument constructor, whose parameter order must
        // match the column order. Each column is tested with isNull first, so a NULL becomes a
        // null wrapper instead of the 0 or false that the cursor getters would return.
        DBTopicItem entity = new DBTopicItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // resType
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // resId
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // isExpanded
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // topicId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // userVO
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // content
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // imgList
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // commentList
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // linkUrl
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // praise
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // replyNum
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // publishTime
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // publishTimeStr
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // follow
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // type
            cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16), // imgNum
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // shareUrl
            cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18), // allowImg
            cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19) // dataBindedPage
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DBTopicItem entity, int offset) {
        // Overwrites every field of an existing entity from the row. A NULL column sets the field
        // to null, so no value the entity held before survives this call.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setResType(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setResId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setIsExpanded(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setTopicId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setUserVO(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setContent(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setImgList(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCommentList(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLinkUrl(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPraise(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setReplyNum(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setPublishTime(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setPublishTimeStr(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setFollow(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setType(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setImgNum(cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16));
        entity.setShareUrl(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setAllowImg(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        entity.setDataBindedPage(cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DBTopicItem entity, long rowId) {
        // For a table whose key is an INTEGER PRIMARY KEY, SQLite's rowId is the _id value.
        // Storing it back means the entity carries its key for later updates, deletes or identity
        // lookups by getKey.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DBTopicItem entity) {
        // A null entity yields a null key instead of a NullPointerException, and an entity not yet
        // inserted also yields null through its unset id.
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
