/*
 * Maps DBTopicCommentRetryItem objects to rows of one SQLite table through greenDAO's AbstractDao.
 * createTable and dropTable manage the schema, bindValues writes an entity into a prepared insert
 * or update statement, and the two readEntity methods rebuild or refresh an entity from a cursor
 * row. After an insert, updateKeyAfterInsert copies the generated row id back into the entity. The
 * column order in the CREATE statement, the bind indices 1 to 8, the cursor offsets 0 to 7 and the
 * Property ordinals all follow one order, so changing a column means changing all four together.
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
 * DAO for table DBTOPIC_COMMENT_RETRY_ITEM.
 */
@ObfuscateKeepAll
public class DBTopicCommentRetryItemDao extends AbstractDao<DBTopicCommentRetryItem, Long> {

    /**
     * createTable and dropTable repeat this name as a literal instead of using the constant, so a
     * rename has to touch all three places.
     */
    public static final String TABLENAME = "DBTOPIC_COMMENT_RETRY_ITEM";

    public DBTopicCommentRetryItemDao(DaoConfig config) {
		super(config);
	}

    public DBTopicCommentRetryItemDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

    /**
     * With ifNotExists true, calling this on a database that already has the table does nothing;
     * with false, execSQL throws because the table exists. _id is AUTOINCREMENT, so a row inserted
     * with a NULL id gets a new id from SQLite.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		db.execSQL("CREATE TABLE " + constraint + "'DBTOPIC_COMMENT_RETRY_ITEM' ("
				+ "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ,"
				+ "'TOPIC_ID' INTEGER," + "'COMMENT_ID' INTEGER,"
				+ "'MSG' TEXT," + "'IMG_LIST' TEXT,"
				+ "'SEND_USER_LOGIN_ID' TEXT,"
				+ "'RETRY_COUNT' INTEGER," + "'LAST_TRY_TIME' INTEGER);");
	}

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "")
				+ "'DBTOPIC_COMMENT_RETRY_ITEM'";
		db.execSQL(sql);
	}

    @Override
    protected void bindValues(SQLiteStatement stmt, DBTopicCommentRetryItem entity) {
		// The statement is reused across entities, so old bindings are cleared first. Without
		// this, a null field would keep the previous entity's value: after binding msg "a", a next
		// entity with msg null would also store "a".
		stmt.clearBindings();

		Long id = entity.getId();
		if (id != null) {
			// A null id is left unbound, so the column gets NULL and SQLite assigns the id.
			stmt.bindLong(1, id);
		}

		Long topicId = entity.getTopicId();
		if (topicId != null) {
			stmt.bindLong(2, topicId);
		}

		Long commentId = entity.getCommentId();
		if (commentId != null) {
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

		String sendUserLoginId = entity.getSendUserLoginId();
		if (sendUserLoginId != null) {
			stmt.bindString(6, sendUserLoginId);
		}

		Integer retryCount = entity.getRetryCount();
		if (retryCount != null) {
			// The Integer is widened to long for binding and read back with getInt, so values must
			// stay within int range.
			stmt.bindLong(7, retryCount);
		}

		Long lastTryTime = entity.getLastTryTime();
		if (lastTryTime != null) {
			stmt.bindLong(8, lastTryTime);
		}
	}

    @Override
    public Long readKey(Cursor cursor, int offset) {
		// offset is where this entity's columns start in the cursor row, so the same code works
		// when other columns come before them; a NULL _id gives a null key.
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}

    @Override
    public DBTopicCommentRetryItem readEntity(Cursor cursor, int offset) {
		DBTopicCommentRetryItem entity = new DBTopicCommentRetryItem(//
				cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
				cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // topicId
				cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // commentId
				cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // msg
				cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // imgList
				cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // sendUserLoginId
				cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // retryCount
				cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7) // lastTryTime
		);
		return entity;
	}

    @Override
    public void readEntity(Cursor cursor, DBTopicCommentRetryItem entity, int offset) {
		// Refreshes an existing object in place, and every field is overwritten, with null
		// wherever the column is NULL.
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setTopicId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
		entity.setCommentId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
		entity.setMsg(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
		entity.setImgList(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
		entity.setSendUserLoginId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
		entity.setRetryCount(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
		entity.setLastTryTime(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
	}

    @Override
    protected Long updateKeyAfterInsert(DBTopicCommentRetryItem entity, long rowId) {
		// Storing the row id on the entity lets later updates and deletes, which look up the row
		// through getKey, find it.
		entity.setId(rowId);
		return rowId;
	}

    @Override
    public Long getKey(DBTopicCommentRetryItem entity) {
		// A null entity gives a null key rather than throwing.
		if (entity != null) {
			return entity.getId();
		} else {
			return null;
		}
	}

    @Override
    protected boolean isEntityUpdateable() {
		return true;
	}

	/**
	 * Each ordinal equals the cursor offset and bind index minus one; only Id is marked as primary
	 * key and maps to the _id column.
	 */
	public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true,
				"_id");
        public final static Property TopicId = new Property(1, Long.class,
                "topicId", false, "TOPIC_ID");
        public final static Property CommentId = new Property(2, Long.class,
                "commentId", false, "COMMENT_ID");
        public final static Property Msg = new Property(3, String.class, "msg",
				false, "MSG");
        public final static Property ImgList = new Property(4, String.class,
                "imgList", false, "IMG_LIST");
        public final static Property SendUserLoginId = new Property(5,
                String.class, "sendUserLoginId", false, "SEND_USER_LOGIN_ID");
        public final static Property RetryCount = new Property(6,
                Integer.class, "retryCount", false, "RETRY_COUNT");
        public final static Property LastTryTime = new Property(7,
                Long.class, "lastTryTime", false, "LAST_TRY_TIME");
	};

}
