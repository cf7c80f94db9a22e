/*
 * Maps DbTopicMessageItem objects to rows of the SQLite table DB_TOPIC_MESSAGE_ITEM through the
 * greenDAO AbstractDao base class, which calls the overrides here when it inserts, loads,
 * refreshes and updates entities. The static Properties describe 39 columns. Their ordinals 0 to
 * 38 match the column order in createTable, the statement parameter indexes 1 to 39 in bindValues,
 * and the cursor offsets read by both readEntity methods. createTable must have run against the
 * database before any DAO call touches the table. The Long key lives in the autoincrement _id
 * column and is written back into the entity after each insert.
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
 * DAO for table "DB_TOPIC_MESSAGE_ITEM".
*/
@ObfuscateKeepAll
public class DbTopicMessageItemDao extends AbstractDao<DbTopicMessageItem, Long> {

    /**
     * createTable and dropTable spell this name out in their own SQL strings, so renaming the
     * table means changing this constant and both statements together.
     */
    public static final String TABLENAME = "DB_TOPIC_MESSAGE_ITEM";

    /**
     * Properties of entity DbTopicMessageItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the only property whose primary-key flag is true, and its column is named _id
         * rather than an upper-case form of the field name, matching the INTEGER PRIMARY KEY
         * AUTOINCREMENT column in createTable.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The first Property argument is the ordinal, which must equal the column's position in
         * createTable, be one less than its parameter index in bindValues, and be its offset in
         * readEntity; adding a column in the middle means renumbering all four places.
         */
        public final static Property DataBindedPage = new Property(1, Integer.class, "dataBindedPage", false, "DATA_BINDED_PAGE");
        public final static Property MessageId = new Property(2, String.class, "messageId", false, "MESSAGE_ID");
        /**
         * Long properties map to INTEGER columns and are bound and read as 64-bit values with no
         * conversion.
         */
        public final static Property TargetId = new Property(3, Long.class, "targetId", false, "TARGET_ID");
        public final static Property ForwardId = new Property(4, Long.class, "forwardId", false, "FORWARD_ID");
        public final static Property FromTaobaoId = new Property(5, Long.class, "fromTaobaoId", false, "FROM_TAOBAO_ID");
        public final static Property FromUsernick = new Property(6, String.class, "fromUsernick", false, "FROM_USERNICK");
        public final static Property Type = new Property(7, String.class, "type", false, "TYPE");
        public final static Property RefTime = new Property(8, Long.class, "refTime", false, "REF_TIME");
        /**
         * Boolean properties such as this one live in INTEGER columns; bindValues writes them as 1
         * or 0 and readEntity turns them back into Boolean.
         */
        public final static Property IsNew = new Property(9, Boolean.class, "isNew", false, "IS_NEW");
        public final static Property TopicDeleted = new Property(10, Boolean.class, "topicDeleted", false, "TOPIC_DELETED");
        public final static Property TopicDeletedMessage = new Property(11, String.class, "topicDeletedMessage", false, "TOPIC_DELETED_MESSAGE");
        public final static Property TopicId = new Property(12, Long.class, "topicId", false, "TOPIC_ID");
        public final static Property TopicContent = new Property(13, String.class, "topicContent", false, "TOPIC_CONTENT");
        public final static Property TopicLinkUrl = new Property(14, String.class, "topicLinkUrl", false, "TOPIC_LINK_URL");
        public final static Property TopicType = new Property(15, Integer.class, "topicType", false, "TOPIC_TYPE");
        public final static Property TopicAllowImg = new Property(16, Integer.class, "topicAllowImg", false, "TOPIC_ALLOW_IMG");
        public final static Property TopicImageList = new Property(17, String.class, "topicImageList", false, "TOPIC_IMAGE_LIST");
        public final static Property HasComment = new Property(18, Boolean.class, "hasComment", false, "HAS_COMMENT");
        public final static Property CommentDeleted = new Property(19, Boolean.class, "commentDeleted", false, "COMMENT_DELETED");
        /**
         * The deleted-message text and the deleted flag are separate columns; nothing in this DAO
         * requires one to be set when the other is.
         */
        public final static Property CommentDeletedMessage = new Property(20, String.class, "commentDeletedMessage", false, "COMMENT_DELETED_MESSAGE");
        public final static Property CommentId = new Property(21, Long.class, "commentId", false, "COMMENT_ID");
        public final static Property CommentMsg = new Property(22, String.class, "commentMsg", false, "COMMENT_MSG");
        public final static Property CommentFromUser = new Property(23, String.class, "commentFromUser", false, "COMMENT_FROM_USER");
        public final static Property CommentFromUid = new Property(24, Long.class, "commentFromUid", false, "COMMENT_FROM_UID");
        public final static Property CommentToUser = new Property(25, String.class, "commentToUser", false, "COMMENT_TO_USER");
        public final static Property CommentToUid = new Property(26, Long.class, "commentToUid", false, "COMMENT_TO_UID");
        public final static Property CommentPublishTime = new Property(27, Long.class, "commentPublishTime", false, "COMMENT_PUBLISH_TIME");
        /**
         * Ordinals 28 to 37 mirror 18 to 27 with the same types in the same order, shifted by 10;
         * for example commentId is ordinal 21 and beCommentedId is ordinal 31, both Long.
         */
        public final static Property HasBeComment = new Property(28, Boolean.class, "hasBeComment", false, "HAS_BE_COMMENT");
        public final static Property BeCommentedDeleted = new Property(29, Boolean.class, "beCommentedDeleted", false, "BE_COMMENTED_DELETED");
        public final static Property BeCommentedDeletedMessage = new Property(30, String.class, "beCommentedDeletedMessage", false, "BE_COMMENTED_DELETED_MESSAGE");
        public final static Property BeCommentedId = new Property(31, Long.class, "beCommentedId", false, "BE_COMMENTED_ID");
        public final static Property BeCommentedMsg = new Property(32, String.class, "beCommentedMsg", false, "BE_COMMENTED_MSG");
        public final static Property BeCommentedFromUser = new Property(33, String.class, "beCommentedFromUser", false, "BE_COMMENTED_FROM_USER");
        public final static Property BeCommentedFromUid = new Property(34, Long.class, "beCommentedFromUid", false, "BE_COMMENTED_FROM_UID");
        public final static Property BeCommentedToUser = new Property(35, String.class, "beCommentedToUser", false, "BE_COMMENTED_TO_USER");
        public final static Property BeCommentedToUid = new Property(36, Long.class, "beCommentedToUid", false, "BE_COMMENTED_TO_UID");
        public final static Property BeCommentedPublishTime = new Property(37, Long.class, "beCommentedPublishTime", false, "BE_COMMENTED_PUBLISH_TIME");
        /**
         * Uid has the last ordinal, 38, so the table has 39 columns and bindValues uses parameter
         * index 39 for it.
         */
        public final static Property Uid = new Property(38, String.class, "uid", false, "UID");
    };


    /**
     * The DaoConfig passed in carries the table and statement setup that the base class uses; this
     * form gives the base class no session.
     */
    public DbTopicMessageItemDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the other constructor, but the DaoSession is also handed to the base class.
     */
    public DbTopicMessageItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so running it on a
        // database that already has the table does nothing; with false, a second call makes SQLite
        // throw because the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here fixes the positions that Properties, bindValues and readEntity
        // depend on. AUTOINCREMENT on the INTEGER PRIMARY KEY makes SQLite hand out
        // ever-increasing rowids that are not reused after rows are deleted.
        db.execSQL("CREATE TABLE " + constraint + "'DB_TOPIC_MESSAGE_ITEM' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'DATA_BINDED_PAGE' INTEGER," + // 1: dataBindedPage
                "'MESSAGE_ID' TEXT," + // 2: messageId
                "'TARGET_ID' INTEGER," + // 3: targetId
                "'FORWARD_ID' INTEGER," + // 4: forwardId
                "'FROM_TAOBAO_ID' INTEGER," + // 5: fromTaobaoId
                "'FROM_USERNICK' TEXT," + // 6: fromUsernick
                "'TYPE' TEXT," + // 7: type
                "'REF_TIME' INTEGER," + // 8: refTime
                "'IS_NEW' INTEGER," + // 9: isNew
                "'TOPIC_DELETED' INTEGER," + // 10: topicDeleted
                "'TOPIC_DELETED_MESSAGE' TEXT," + // 11: topicDeletedMessage
                "'TOPIC_ID' INTEGER," + // 12: topicId
                "'TOPIC_CONTENT' TEXT," + // 13: topicContent
                "'TOPIC_LINK_URL' TEXT," + // 14: topicLinkUrl
                "'TOPIC_TYPE' INTEGER," + // 15: topicType
                "'TOPIC_ALLOW_IMG' INTEGER," + // 16: topicAllowImg
                "'TOPIC_IMAGE_LIST' TEXT," + // 17: topicImageList
                "'HAS_COMMENT' INTEGER," + // 18: hasComment
                "'COMMENT_DELETED' INTEGER," + // 19: commentDeleted
                "'COMMENT_DELETED_MESSAGE' TEXT," + // 20: commentDeletedMessage
                "'COMMENT_ID' INTEGER," + // 21: commentId
                "'COMMENT_MSG' TEXT," + // 22: commentMsg
                "'COMMENT_FROM_USER' TEXT," + // 23: commentFromUser
                "'COMMENT_FROM_UID' INTEGER," + // 24: commentFromUid
                "'COMMENT_TO_USER' TEXT," + // 25: commentToUser
                "'COMMENT_TO_UID' INTEGER," + // 26: commentToUid
                "'COMMENT_PUBLISH_TIME' INTEGER," + // 27: commentPublishTime
                "'HAS_BE_COMMENT' INTEGER," + // 28: hasBeComment
                "'BE_COMMENTED_DELETED' INTEGER," + // 29: beCommentedDeleted
                "'BE_COMMENTED_DELETED_MESSAGE' TEXT," + // 30: beCommentedDeletedMessage
                "'BE_COMMENTED_ID' INTEGER," + // 31: beCommentedId
                "'BE_COMMENTED_MSG' TEXT," + // 32: beCommentedMsg
                "'BE_COMMENTED_FROM_USER' TEXT," + // 33: beCommentedFromUser
                "'BE_COMMENTED_FROM_UID' INTEGER," + // 34: beCommentedFromUid
                "'BE_COMMENTED_TO_USER' TEXT," + // 35: beCommentedToUser
                "'BE_COMMENTED_TO_UID' INTEGER," + // 36: beCommentedToUid
                "'BE_COMMENTED_PUBLISH_TIME' INTEGER," + // 37: beCommentedPublishTime
                "'UID' TEXT);"); // 38: uid
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true a missing table is ignored; with false SQLite throws when the table
        // is absent. Every stored row is lost, so rebuilding the schema by calling dropTable and
        // then createTable discards all saved messages.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DB_TOPIC_MESSAGE_ITEM'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DbTopicMessageItem entity) {
        // A compiled statement can be reused for several entities, so earlier values are cleared
        // first. Any parameter left unbound after this stays NULL, which is how a null field
        // becomes a NULL column.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL. For an INTEGER PRIMARY KEY column SQLite then assigns
        // a new rowid on insert, and updateKeyAfterInsert copies it into the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // The Integer is widened to long for bindLong; SQLite stores it as INTEGER and readEntity
        // narrows it back with getInt.
        Integer dataBindedPage = entity.getDataBindedPage();
        if (dataBindedPage != null) {
            stmt.bindLong(2, dataBindedPage);
        }
 
        // Strings are bound as TEXT as they are; an empty string is stored as empty text, not
        // NULL, because only null skips the bind.
        String messageId = entity.getMessageId();
        if (messageId != null) {
            stmt.bindString(3, messageId);
        }
 
        Long targetId = entity.getTargetId();
        if (targetId != null) {
            stmt.bindLong(4, targetId);
        }
 
        Long forwardId = entity.getForwardId();
        if (forwardId != null) {
            stmt.bindLong(5, forwardId);
        }
 
        Long fromTaobaoId = entity.getFromTaobaoId();
        if (fromTaobaoId != null) {
            stmt.bindLong(6, fromTaobaoId);
        }
 
        String fromUsernick = entity.getFromUsernick();
        if (fromUsernick != null) {
            stmt.bindString(7, fromUsernick);
        }
 
        // type is kept as free text; this DAO does no checks or mapping on its value.
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(8, type);
        }
 
        Long refTime = entity.getRefTime();
        if (refTime != null) {
            stmt.bindLong(9, refTime);
        }
 
        Boolean isNew = entity.getIsNew();
        if (isNew != null) {
            // true binds 1 and false binds 0. For example, isNew true puts 1 at index 10, and
            // readEntity later reads IS_NEW at offset + 9, where getShort gives 1 and yields true.
            stmt.bindLong(10, isNew ? 1l: 0l);
        }
 
        Boolean topicDeleted = entity.getTopicDeleted();
        if (topicDeleted != null) {
            stmt.bindLong(11, topicDeleted ? 1l: 0l);
        }
 
        String topicDeletedMessage = entity.getTopicDeletedMessage();
        if (topicDeletedMessage != null) {
            stmt.bindString(12, topicDeletedMessage);
        }
 
        // Parameter 13 holds TOPIC_ID, ordinal 12, following the index = ordinal + 1 rule that
        // every bind in this method keeps.
        Long topicId = entity.getTopicId();
        if (topicId != null) {
            stmt.bindLong(13, topicId);
        }
 
        String topicContent = entity.getTopicContent();
        if (topicContent != null) {
            stmt.bindString(14, topicContent);
        }
 
        String topicLinkUrl = entity.getTopicLinkUrl();
        if (topicLinkUrl != null) {
            stmt.bindString(15, topicLinkUrl);
        }
 
        Integer topicType = entity.getTopicType();
        if (topicType != null) {
            stmt.bindLong(16, topicType);
        }
 
        Integer topicAllowImg = entity.getTopicAllowImg();
        if (topicAllowImg != null) {
            stmt.bindLong(17, topicAllowImg);
        }
 
        // The image list goes in as one TEXT value; this DAO neither splits nor checks it.
        String topicImageList = entity.getTopicImageList();
        if (topicImageList != null) {
            stmt.bindString(18, topicImageList);
        }
 
        Boolean hasComment = entity.getHasComment();
        if (hasComment != null) {
            stmt.bindLong(19, hasComment ? 1l: 0l);
        }
 
        // Booleans further down follow the same 1/0 encoding; a null Boolean is left NULL, so
        // three states can be stored: true, false and unknown.
        Boolean commentDeleted = entity.getCommentDeleted();
        if (commentDeleted != null) {
            stmt.bindLong(20, commentDeleted ? 1l: 0l);
        }
 
        String commentDeletedMessage = entity.getCommentDeletedMessage();
        if (commentDeletedMessage != null) {
            stmt.bindString(21, commentDeletedMessage);
        }
 
        Long commentId = entity.getCommentId();
        if (commentId != null) {
            stmt.bindLong(22, commentId);
        }
 
        String commentMsg = entity.getCommentMsg();
        if (commentMsg != null) {
            stmt.bindString(23, commentMsg);
        }
 
        String commentFromUser = entity.getCommentFromUser();
        if (commentFromUser != null) {
            stmt.bindString(24, commentFromUser);
        }
 
        Long commentFromUid = entity.getCommentFromUid();
        if (commentFromUid != null) {
            stmt.bindLong(25, commentFromUid);
        }
 
        String commentToUser = entity.getCommentToUser();
        if (commentToUser != null) {
            stmt.bindString(26, commentToUser);
        }
 
        Long commentToUid = entity.getCommentToUid();
        if (commentToUid != null) {
            stmt.bindLong(27, commentToUid);
        }
 
        // Publish times are stored as raw long values; no unit or time-zone conversion happens
        // here or in readEntity.
        Long commentPublishTime = entity.getCommentPublishTime();
        if (commentPublishTime != null) {
            stmt.bindLong(28, commentPublishTime);
        }
 
        Boolean hasBeComment = entity.getHasBeComment();
        if (hasBeComment != null) {
            stmt.bindLong(29, hasBeComment ? 1l: 0l);
        }
 
        Boolean beCommentedDeleted = entity.getBeCommentedDeleted();
        if (beCommentedDeleted != null) {
            stmt.bindLong(30, beCommentedDeleted ? 1l: 0l);
        }
 
        String beCommentedDeletedMessage = entity.getBeCommentedDeletedMessage();
        if (beCommentedDeletedMessage != null) {
            stmt.bindString(31, beCommentedDeletedMessage);
        }
 
        // beCommentedId binds at 32, ten places after commentId at 22, keeping the mirrored layout
        // of the two comment groups.
        Long beCommentedId = entity.getBeCommentedId();
        if (beCommentedId != null) {
            stmt.bindLong(32, beCommentedId);
        }
 
        String beCommentedMsg = entity.getBeCommentedMsg();
        if (beCommentedMsg != null) {
            stmt.bindString(33, beCommentedMsg);
        }
 
        String beCommentedFromUser = entity.getBeCommentedFromUser();
        if (beCommentedFromUser != null) {
            stmt.bindString(34, beCommentedFromUser);
        }
 
        Long beCommentedFromUid = entity.getBeCommentedFromUid();
        if (beCommentedFromUid != null) {
            stmt.bindLong(35, beCommentedFromUid);
        }
 
        String beCommentedToUser = entity.getBeCommentedToUser();
        if (beCommentedToUser != null) {
            stmt.bindString(36, beCommentedToUser);
        }
 
        Long beCommentedToUid = entity.getBeCommentedToUid();
        if (beCommentedToUid != null) {
            stmt.bindLong(37, beCommentedToUid);
        }
 
        Long beCommentedPublishTime = entity.getBeCommentedPublishTime();
        if (beCommentedPublishTime != null) {
            stmt.bindLong(38, beCommentedPublishTime);
        }
 
        // uid is the last placeholder; the statement built by the base class must have 39
        // parameters for this index to be valid.
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(39, uid);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the _id column at the given offset is read; the isNull check makes a NULL key come
        // back as null instead of a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DbTopicMessageItem readEntity(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's 39 columns begin, so with offset 0
        // IS_NEW is read from column 9, and with offset 5 (other columns first) from column 14.
        // Each column is tested with isNull first so that NULL yields a null wrapper, not 0 or
        // false. The argument order must match the entity constructor's parameter order exactly.
        DbTopicMessageItem entity = new DbTopicMessageItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // dataBindedPage
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // messageId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // targetId
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // forwardId
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // fromTaobaoId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // fromUsernick
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // type
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // refTime
            cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0, // isNew
            cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0, // topicDeleted
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // topicDeletedMessage
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // topicId
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // topicContent
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // topicLinkUrl
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // topicType
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // topicAllowImg
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // topicImageList
            cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18) != 0, // hasComment
            cursor.isNull(offset + 19) ? null : cursor.getShort(offset + 19) != 0, // commentDeleted
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // commentDeletedMessage
            cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21), // commentId
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // commentMsg
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // commentFromUser
            cursor.isNull(offset + 24) ? null : cursor.getLong(offset + 24), // commentFromUid
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // commentToUser
            cursor.isNull(offset + 26) ? null : cursor.getLong(offset + 26), // commentToUid
            cursor.isNull(offset + 27) ? null : cursor.getLong(offset + 27), // commentPublishTime
            cursor.isNull(offset + 28) ? null : cursor.getShort(offset + 28) != 0, // hasBeComment
            cursor.isNull(offset + 29) ? null : cursor.getShort(offset + 29) != 0, // beCommentedDeleted
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // beCommentedDeletedMessage
            cursor.isNull(offset + 31) ? null : cursor.getLong(offset + 31), // beCommentedId
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // beCommentedMsg
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // beCommentedFromUser
            cursor.isNull(offset + 34) ? null : cursor.getLong(offset + 34), // beCommentedFromUid
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // beCommentedToUser
            cursor.isNull(offset + 36) ? null : cursor.getLong(offset + 36), // beCommentedToUid
            cursor.isNull(offset + 37) ? null : cursor.getLong(offset + 37), // beCommentedPublishTime
            cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38) // uid
        );
        // A new object is built on every call; whether it is shared or cached is up to the base
        // class.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DbTopicMessageItem entity, int offset) {
        // Every field of the given entity is overwritten, and NULL columns set fields to null, so
        // no earlier value survives a refresh from this row.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDataBindedPage(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setMessageId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTargetId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setForwardId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setFromTaobaoId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setFromUsernick(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setType(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setRefTime(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        // Comparing getShort to 0 treats any non-zero stored value as true, so a row holding 2
        // reads as true; only 0 gives false and only NULL gives null.
        entity.setIsNew(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
        entity.setTopicDeleted(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
        entity.setTopicDeletedMessage(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setTopicId(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setTopicContent(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setTopicLinkUrl(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        // Values written by bindValues came from an Integer, so they fit the int that getInt
        // returns.
        entity.setTopicType(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setTopicAllowImg(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setTopicImageList(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setHasComment(cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18) != 0);
        entity.setCommentDeleted(cursor.isNull(offset + 19) ? null : cursor.getShort(offset + 19) != 0);
        entity.setCommentDeletedMessage(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setCommentId(cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21));
        entity.setCommentMsg(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setCommentFromUser(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setCommentFromUid(cursor.isNull(offset + 24) ? null : cursor.getLong(offset + 24));
        entity.setCommentToUser(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setCommentToUid(cursor.isNull(offset + 26) ? null : cursor.getLong(offset + 26));
        // The publish time comes back as the same long that was bound, so a round trip through the
        // table keeps it unchanged.
        entity.setCommentPublishTime(cursor.isNull(offset + 27) ? null : cursor.getLong(offset + 27));
        entity.setHasBeComment(cursor.isNull(offset + 28) ? null : cursor.getShort(offset + 28) != 0);
        entity.setBeCommentedDeleted(cursor.isNull(offset + 29) ? null : cursor.getShort(offset + 29) != 0);
        entity.setBeCommentedDeletedMessage(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setBeCommentedId(cursor.isNull(offset + 31) ? null : cursor.getLong(offset + 31));
        entity.setBeCommentedMsg(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setBeCommentedFromUser(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setBeCommentedFromUid(cursor.isNull(offset + 34) ? null : cursor.getLong(offset + 34));
        entity.setBeCommentedToUser(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setBeCommentedToUid(cursor.isNull(offset + 36) ? null : cursor.getLong(offset + 36));
        entity.setBeCommentedPublishTime(cursor.isNull(offset + 37) ? null : cursor.getLong(offset + 37));
        // The last read is at offset + 38, so the cursor must have at least offset + 39 columns.
        entity.setUid(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DbTopicMessageItem entity, long rowId) {
        // rowId is the SQLite rowid of the new row, which equals _id because _id is an INTEGER
        // PRIMARY KEY. On the first insert into an empty table, for instance, rowId is 1 and the
        // entity's id becomes 1.
        entity.setId(rowId);
        // The returned value is what the base class uses as this entity's key from now on.
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DbTopicMessageItem entity) {
        // A null entity gives null instead of throwing. An entity that was never inserted and has
        // no id also gives null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // true tells the base class that the entity's fields can be changed after it is built,
        // which the key write-back in updateKeyAfterInsert and the setter-based readEntity rely
        // on.
        return true;
    }
    
}
