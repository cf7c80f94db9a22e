/*
 * Maps DbBannerItem entities to rows of the SQLite table DB_BANNER_ITEM for the greenDAO
 * AbstractDao base class, which calls the insert, read, key and refresh hooks defined here. The 31
 * properties, ordinals 0 to 30, each keep one position in Properties, in the createTable column
 * list, in bindValues at index ordinal + 1, and in both readEntity methods at cursor column offset
 * + ordinal. Adding or moving a column therefore means editing all of these together. Three
 * Boolean properties are stored as INTEGER 1 or 0 and are turned back into Boolean on read.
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
 * DAO for table "DB_BANNER_ITEM".
*/
@ObfuscateKeepAll
public class DbBannerItemDao extends AbstractDao<DbBannerItem, Long> {

    /**
     * Matches the table name written out literally in the createTable and dropTable SQL, which is
     * not built from this constant, so both must change with it.
     */
    public static final String TABLENAME = "DB_BANNER_ITEM";

    /**
     * Properties of entity DbBannerItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     * */
    public static class Properties {
        /**
         * Ordinal 0 is the key, marked by the true fourth argument and stored in SQLite's
         * conventional _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DataBindedPage = new Property(1, Integer.class, "dataBindedPage", false, "DATA_BINDED_PAGE");
        public final static Property OrderIndex = new Property(2, Integer.class, "orderIndex", false, "ORDER_INDEX");
        public final static Property BannerType = new Property(3, Integer.class, "bannerType", false, "BANNER_TYPE");
        public final static Property ResourceType = new Property(4, Integer.class, "resourceType", false, "RESOURCE_TYPE");
        public final static Property ResourceId = new Property(5, Long.class, "resourceId", false, "RESOURCE_ID");
        public final static Property PriorImg = new Property(6, String.class, "priorImg", false, "PRIOR_IMG");
        public final static Property PriorUrl = new Property(7, String.class, "priorUrl", false, "PRIOR_URL");
        /**
         * startTime and endTime are Long values in INTEGER columns; startTimeText and startEndTime
         * are separate TEXT columns that nothing here derives from them.
         */
        public final static Property StartTime = new Property(8, Long.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(9, Long.class, "endTime", false, "END_TIME");
        public final static Property Img = new Property(10, String.class, "img", false, "IMG");
        /**
         * praise is a Long stored as INTEGER, so it is read back as a number with getLong.
         */
        public final static Property Praise = new Property(11, Long.class, "praise", false, "PRAISE");
        public final static Property Title = new Property(12, String.class, "title", false, "TITLE");
        public final static Property LongSummary = new Property(13, String.class, "longSummary", false, "LONG_SUMMARY");
        public final static Property Tips = new Property(14, String.class, "tips", false, "TIPS");
        public final static Property Status = new Property(15, Integer.class, "status", false, "STATUS");
        public final static Property Price = new Property(16, Integer.class, "price", false, "PRICE");
        public final static Property DreamMoney = new Property(17, Integer.class, "dreamMoney", false, "DREAM_MONEY");
        public final static Property DreamUsersNum = new Property(18, Integer.class, "dreamUsersNum", false, "DREAM_USERS_NUM");
        public final static Property DreamDaysNum = new Property(19, Integer.class, "dreamDaysNum", false, "DREAM_DAYS_NUM");
        public final static Property Percent = new Property(20, Integer.class, "percent", false, "PERCENT");
        /**
         * type, ordinal 21, is a column named TYPE, kept apart from bannerType and resourceType at
         * ordinals 3 and 4.
         */
        public final static Property Type = new Property(21, Integer.class, "type", false, "TYPE");
        public final static Property StartEndTime = new Property(22, String.class, "startEndTime", false, "START_END_TIME");
        public final static Property ItemId = new Property(23, Long.class, "itemId", false, "ITEM_ID");
        public final static Property DreamProjectId = new Property(24, Long.class, "dreamProjectId", false, "DREAM_PROJECT_ID");
        /**
         * Boolean has no SQLite column type of its own, so the column is INTEGER and bindValues
         * and readEntity convert the value.
         */
        public final static Property Subscribed = new Property(25, Boolean.class, "subscribed", false, "SUBSCRIBED");
        public final static Property Url = new Property(26, String.class, "url", false, "URL");
        public final static Property GmtCreateTime = new Property(27, String.class, "gmtCreateTime", false, "GMT_CREATE_TIME");
        public final static Property HasPraise = new Property(28, Boolean.class, "hasPraise", false, "HAS_PRAISE");
        public final static Property UnderWay = new Property(29, Boolean.class, "underWay", false, "UNDER_WAY");
        /**
         * This is the last ordinal, 30, so a row spans cursor columns offset to offset + 30 and
         * bind indexes 1 to 31.
         */
        public final static Property StartTimeText = new Property(30, String.class, "startTimeText", false, "START_TIME_TEXT");
    };


    public DbBannerItemDao(DaoConfig config) {
        super(config);
    }
    
    public DbBannerItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement is CREATE TABLE IF NOT EXISTS, which does nothing
        // when the table exists; with false, execSQL throws an SQLException in that case.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id as INTEGER PRIMARY KEY AUTOINCREMENT lets SQLite choose an id larger than any it has
        // used whenever an insert leaves it NULL; updateKeyAfterInsert then copies that id back to
        // the entity.
        db.execSQL("CREATE TABLE " + constraint + "'DB_BANNER_ITEM' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'DATA_BINDED_PAGE' INTEGER," + // 1: dataBindedPage
                "'ORDER_INDEX' INTEGER," + // 2: orderIndex
                "'BANNER_TYPE' INTEGER," + // 3: bannerType
                "'RESOURCE_TYPE' INTEGER," + // 4: resourceType
                "'RESOURCE_ID' INTEGER," + // 5: resourceId
                "'PRIOR_IMG' TEXT," + // 6: priorImg
                "'PRIOR_URL' TEXT," + // 7: priorUrl
                "'START_TIME' INTEGER," + // 8: startTime
                "'END_TIME' INTEGER," + // 9: endTime
                "'IMG' TEXT," + // 10: img
                "'PRAISE' INTEGER," + // 11: praise
                "'TITLE' TEXT," + // 12: title
                "'LONG_SUMMARY' TEXT," + // 13: longSummary
                "'TIPS' TEXT," + // 14: tips
                "'STATUS' INTEGER," + // 15: status
                "'PRICE' INTEGER," + // 16: price
                "'DREAM_MONEY' INTEGER," + // 17: dreamMoney
                "'DREAM_USERS_NUM' INTEGER," + // 18: dreamUsersNum
                "'DREAM_DAYS_NUM' INTEGER," + // 19: dreamDaysNum
                "'PERCENT' INTEGER," + // 20: percent
                "'TYPE' INTEGER," + // 21: type
                "'START_END_TIME' TEXT," + // 22: startEndTime
                "'ITEM_ID' INTEGER," + // 23: itemId
                "'DREAM_PROJECT_ID' INTEGER," + // 24: dreamProjectId
                "'SUBSCRIBED' INTEGER," + // 25: subscribed
                "'URL' TEXT," + // 26: url
                "'GMT_CREATE_TIME' TEXT," + // 27: gmtCreateTime
                "'HAS_PRAISE' INTEGER," + // 28: hasPraise
                "'UNDER_WAY' INTEGER," + // 29: underWay
                "'START_TIME_TEXT' TEXT);"); // 30: startTimeText
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL throw; when the
        // table exists, all banner rows are removed either way.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DB_BANNER_ITEM'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DbBannerItem entity) {
        // Bindings stay on a statement between uses, so they are cleared before anything is bound.
        // A null field skipped below then goes in as SQL NULL rather than the value bound for the
        // previous entity.
        stmt.clearBindings();
 
        // A null id leaves index 1 as NULL, so the AUTOINCREMENT key is assigned on insert. A set
        // id, such as 7, is bound as is and writes the row with _id 7.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Every Integer field is widened to long for bindLong and read back with getInt, which
        // returns the same value because it began as an int.
        Integer dataBindedPage = entity.getDataBindedPage();
        if (dataBindedPage != null) {
            stmt.bindLong(2, dataBindedPage);
        }
 
        Integer orderIndex = entity.getOrderIndex();
        if (orderIndex != null) {
            stmt.bindLong(3, orderIndex);
        }
 
        Integer bannerType = entity.getBannerType();
        if (bannerType != null) {
            stmt.bindLong(4, bannerType);
        }
 
        Integer resourceType = entity.getResourceType();
        if (resourceType != null) {
            stmt.bindLong(5, resourceType);
        }
 
        Long resourceId = entity.getResourceId();
        if (resourceId != null) {
            stmt.bindLong(6, resourceId);
        }
 
        String priorImg = entity.getPriorImg();
        if (priorImg != null) {
            stmt.bindString(7, priorImg);
        }
 
        String priorUrl = entity.getPriorUrl();
        if (priorUrl != null) {
            stmt.bindString(8, priorUrl);
        }
 
        // startTime, ordinal 8, binds at index 9. The index is always one above the ordinal
        // because statement parameters count from 1 and cursor columns count from 0.
        Long startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindLong(9, startTime);
        }
 
        Long endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(10, endTime);
        }
 
        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(11, img);
        }
 
        // praise is a Long, unlike the Integer fields around it, so it keeps values beyond the int
        // range.
        Long praise = entity.getPraise();
        if (praise != null) {
            stmt.bindLong(12, praise);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(13, title);
        }
 
        String longSummary = entity.getLongSummary();
        if (longSummary != null) {
            stmt.bindString(14, longSummary);
        }
 
        String tips = entity.getTips();
        if (tips != null) {
            stmt.bindString(15, tips);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(16, status);
        }
 
        // price, ordinal 16, goes to index 17 exactly as held in the entity, with no conversion
        // beyond widening to long.
        Integer price = entity.getPrice();
        if (price != null) {
            stmt.bindLong(17, price);
        }
 
        Integer dreamMoney = entity.getDreamMoney();
        if (dreamMoney != null) {
            stmt.bindLong(18, dreamMoney);
        }
 
        Integer dreamUsersNum = entity.getDreamUsersNum();
        if (dreamUsersNum != null) {
            stmt.bindLong(19, dreamUsersNum);
        }
 
        Integer dreamDaysNum = entity.getDreamDaysNum();
        if (dreamDaysNum != null) {
            stmt.bindLong(20, dreamDaysNum);
        }
 
        Integer percent = entity.getPercent();
        if (percent != null) {
            stmt.bindLong(21, percent);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(22, type);
        }
 
        String startEndTime = entity.getStartEndTime();
        if (startEndTime != null) {
            stmt.bindString(23, startEndTime);
        }
 
        // itemId and dreamProjectId are Long values bound at indexes 24 and 25, one above their
        // ordinals 23 and 24.
        Long itemId = entity.getItemId();
        if (itemId != null) {
            stmt.bindLong(24, itemId);
        }
 
        Long dreamProjectId = entity.getDreamProjectId();
        if (dreamProjectId != null) {
            stmt.bindLong(25, dreamProjectId);
        }
 
        // The column is INTEGER, so a Boolean is stored as 1 for true and 0 for false. A null
        // Boolean stays unbound and so becomes NULL, a third state distinct from false.
        Boolean subscribed = entity.getSubscribed();
        if (subscribed != null) {
            stmt.bindLong(26, subscribed ? 1l: 0l);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(27, url);
        }
 
        String gmtCreateTime = entity.getGmtCreateTime();
        if (gmtCreateTime != null) {
            stmt.bindString(28, gmtCreateTime);
        }
 
        // hasPraise, and underWay after it, use the same 1/0 encoding, and null likewise stays
        // NULL.
        Boolean hasPraise = entity.getHasPraise();
        if (hasPraise != null) {
            stmt.bindLong(29, hasPraise ? 1l: 0l);
        }
 
        Boolean underWay = entity.getUnderWay();
        if (underWay != null) {
            stmt.bindLong(30, underWay ? 1l: 0l);
        }
 
        String startTimeText = entity.getStartTimeText();
        if (startTimeText != null) {
            // startTimeText, ordinal 30, fills the last placeholder at index 31.
            stmt.bindString(31, startTimeText);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key at column offset and gives null for a NULL column, since the key type
        // is the boxed Long.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DbBannerItem readEntity(Cursor cursor, int offset) {
        // Creates a new entity through the 31-argument constructor, whose parameter order must
        // match the ordinals. Each column is tested with isNull first, so SQL NULL stays null in
        // the boxed fields. With offset 2, for example, title is read from cursor column 14.
        DbBannerItem entity = new DbBannerItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // dataBindedPage
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // orderIndex
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // bannerType
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // resourceType
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // resourceId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // priorImg
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // priorUrl
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // startTime
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // endTime
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // img
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // praise
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // title
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // longSummary
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // tips
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // status
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // price
            cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17), // dreamMoney
            cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18), // dreamUsersNum
            cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19), // dreamDaysNum
            cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20), // percent
            cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21), // type
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // startEndTime
            cursor.isNull(offset + 23) ? null : cursor.getLong(offset + 23), // itemId
            cursor.isNull(offset + 24) ? null : cursor.getLong(offset + 24), // dreamProjectId
            cursor.isNull(offset + 25) ? null : cursor.getShort(offset + 25) != 0, // subscribed
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // url
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // gmtCreateTime
            cursor.isNull(offset + 28) ? null : cursor.getShort(offset + 28) != 0, // hasPraise
            cursor.isNull(offset + 29) ? null : cursor.getShort(offset + 29) != 0, // underWay
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30) // startTimeText
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DbBannerItem entity, int offset) {
        // Overwrites every field of an existing entity from the cursor, using the same offsets as
        // the constructor path. A NULL column therefore resets a field to null even if it held a
        // value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDataBindedPage(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setOrderIndex(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setBannerType(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setResourceType(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setResourceId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setPriorImg(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPriorUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // startTime and endTime are read with getLong, matching the Long type they were bound
        // with.
        entity.setStartTime(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setEndTime(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setImg(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setPraise(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setTitle(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setLongSummary(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setTips(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setStatus(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setPrice(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setDreamMoney(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setDreamUsersNum(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        entity.setDreamDaysNum(cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19));
        entity.setPercent(cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20));
        entity.setType(cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21));
        entity.setStartEndTime(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setItemId(cursor.isNull(offset + 23) ? null : cursor.getLong(offset + 23));
        entity.setDreamProjectId(cursor.isNull(offset + 24) ? null : cursor.getLong(offset + 24));
        // A stored 1 reads back as true and 0 as false, because the test is getShort(...) != 0; a
        // NULL column gives null, not false.
        entity.setSubscribed(cursor.isNull(offset + 25) ? null : cursor.getShort(offset + 25) != 0);
        entity.setUrl(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setGmtCreateTime(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        // hasPraise, and underWay on the next line, decode the same way as subscribed.
        entity.setHasPraise(cursor.isNull(offset + 28) ? null : cursor.getShort(offset + 28) != 0);
        entity.setUnderWay(cursor.isNull(offset + 29) ? null : cursor.getShort(offset + 29) != 0);
        entity.setStartTimeText(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DbBannerItem entity, long rowId) {
        // Writes SQLite's row id into the entity after an insert, so later updates and deletes,
        // which find the row through getKey, reach the right row; for example, rowId 100 makes
        // getId() return 100.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DbBannerItem entity) {
        // A null entity gives a null key instead of throwing, and an entity whose id was never set
        // also gives null.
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
