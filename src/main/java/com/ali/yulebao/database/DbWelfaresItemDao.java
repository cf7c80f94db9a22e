/*
 * Converts DbWelfaresItem objects to and from rows of the 26-column DB_WELFARES_ITEM SQLite table
 * for greenDAO's AbstractDao. The static createTable and dropTable calls set up and remove the
 * table. After that, the base class calls bindValues to fill its insert and update statements,
 * calls readKey and the two readEntity methods to load rows, and calls updateKeyAfterInsert to
 * hand the new row id back. All of these address columns by position, so a field's Properties
 * ordinal, its place in CREATE TABLE, its bind index minus one and its cursor offset are the same
 * number and must change together.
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
 * DAO for table "DB_WELFARES_ITEM".
*/
@ObfuscateKeepAll
public class DbWelfaresItemDao extends AbstractDao<DbWelfaresItem, Long> {

    /**
     * This name is repeated as a literal inside createTable and dropTable, so a rename has to
     * change all three.
     */
    public static final String TABLENAME = "DB_WELFARES_ITEM";

    /**
     * Properties of entity DbWelfaresItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     * */
    public static class Properties {
        /**
         * Ordinals run from 0 to 25 with no gaps. Ordinal n is cursor column offset+n in
         * readEntity and statement parameter n+1 in bindValues. Id is the only property marked as
         * primary key, and it maps to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DataBindedPage = new Property(1, Integer.class, "dataBindedPage", false, "DATA_BINDED_PAGE");
        public final static Property GroupTitle = new Property(2, String.class, "groupTitle", false, "GROUP_TITLE");
        public final static Property FlagIcon = new Property(3, String.class, "flagIcon", false, "FLAG_ICON");
        public final static Property OrderIndex = new Property(4, Integer.class, "orderIndex", false, "ORDER_INDEX");
        public final static Property ItemId = new Property(5, String.class, "itemId", false, "ITEM_ID");
        public final static Property StartTime = new Property(6, Long.class, "startTime", false, "START_TIME");
        public final static Property ImgUrl = new Property(7, String.class, "imgUrl", false, "IMG_URL");
        public final static Property Title = new Property(8, String.class, "title", false, "TITLE");
        public final static Property Tips = new Property(9, String.class, "tips", false, "TIPS");
        public final static Property Status = new Property(10, Integer.class, "status", false, "STATUS");
        public final static Property Type = new Property(11, Integer.class, "type", false, "TYPE");
        public final static Property EndTime = new Property(12, Long.class, "endTime", false, "END_TIME");
        public final static Property GmtCreateTime = new Property(13, Long.class, "gmtCreateTime", false, "GMT_CREATE_TIME");
        /**
         * Subscribed, UnderWay and HasPraise are Boolean properties kept in INTEGER columns as 1,
         * 0 or NULL.
         */
        public final static Property Subscribed = new Property(14, Boolean.class, "subscribed", false, "SUBSCRIBED");
        public final static Property Url = new Property(15, String.class, "url", false, "URL");
        /**
         * StartEndTime and WinTime are String properties in TEXT columns, unlike StartTime,
         * EndTime and GmtCreateTime, which are Longs in INTEGER columns.
         */
        public final static Property StartEndTime = new Property(16, String.class, "startEndTime", false, "START_END_TIME");
        public final static Property Praise = new Property(17, Long.class, "praise", false, "PRAISE");
        public final static Property LongSummary = new Property(18, String.class, "longSummary", false, "LONG_SUMMARY");
        public final static Property UnderWay = new Property(19, Boolean.class, "underWay", false, "UNDER_WAY");
        public final static Property HasPraise = new Property(20, Boolean.class, "hasPraise", false, "HAS_PRAISE");
        public final static Property WinInfo = new Property(21, String.class, "winInfo", false, "WIN_INFO");
        /**
         * PrizeStatus is a TEXT column, separate from the INTEGER Status column.
         */
        public final static Property PrizeStatus = new Property(22, String.class, "prizeStatus", false, "PRIZE_STATUS");
        public final static Property PrizeName = new Property(23, String.class, "prizeName", false, "PRIZE_NAME");
        public final static Property WinTime = new Property(24, String.class, "winTime", false, "WIN_TIME");
        public final static Property UserId = new Property(25, String.class, "userId", false, "USER_ID");
    };


    public DbWelfaresItemDao(DaoConfig config) {
        super(config);
    }
    
    public DbWelfaresItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS and does nothing
        // when the table exists; with false the call fails on an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here fixes the positions used everywhere else in this class. _id uses
        // AUTOINCREMENT, so SQLite assigns ids above any it has given before and never reuses the
        // ids of deleted rows. Every other column is nullable with no default.
        db.execSQL("CREATE TABLE " + constraint + "'DB_WELFARES_ITEM' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'DATA_BINDED_PAGE' INTEGER," + // 1: dataBindedPage
                "'GROUP_TITLE' TEXT," + // 2: groupTitle
                "'FLAG_ICON' TEXT," + // 3: flagIcon
                "'ORDER_INDEX' INTEGER," + // 4: orderIndex
                "'ITEM_ID' TEXT," + // 5: itemId
                "'START_TIME' INTEGER," + // 6: startTime
                "'IMG_URL' TEXT," + // 7: imgUrl
                "'TITLE' TEXT," + // 8: title
                "'TIPS' TEXT," + // 9: tips
                "'STATUS' INTEGER," + // 10: status
                "'TYPE' INTEGER," + // 11: type
                "'END_TIME' INTEGER," + // 12: endTime
                "'GMT_CREATE_TIME' INTEGER," + // 13: gmtCreateTime
                "'SUBSCRIBED' INTEGER," + // 14: subscribed
                "'URL' TEXT," + // 15: url
                "'START_END_TIME' TEXT," + // 16: startEndTime
                "'PRAISE' INTEGER," + // 17: praise
                "'LONG_SUMMARY' TEXT," + // 18: longSummary
                "'UNDER_WAY' INTEGER," + // 19: underWay
                "'HAS_PRAISE' INTEGER," + // 20: hasPraise
                "'WIN_INFO' TEXT," + // 21: winInfo
                "'PRIZE_STATUS' TEXT," + // 22: prizeStatus
                "'PRIZE_NAME' TEXT," + // 23: prizeName
                "'WIN_TIME' TEXT," + // 24: winTime
                "'USER_ID' TEXT);"); // 25: userId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without IF EXISTS the statement fails when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DB_WELFARES_ITEM'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DbWelfaresItem entity) {
        // The statement is reused for every entity, and clearing resets all 26 parameters to NULL.
        // Without it, a null field skipped below would keep the value bound for the previous
        // entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // When id is null, parameter 1 stays NULL and an insert lets SQLite choose the
        // AUTOINCREMENT id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer dataBindedPage = entity.getDataBindedPage();
        if (dataBindedPage != null) {
            // Integer values are widened to long for bindLong; SQLite stores both as INTEGER.
            stmt.bindLong(2, dataBindedPage);
        }
 
        String groupTitle = entity.getGroupTitle();
        if (groupTitle != null) {
            stmt.bindString(3, groupTitle);
        }
 
        String flagIcon = entity.getFlagIcon();
        if (flagIcon != null) {
            stmt.bindString(4, flagIcon);
        }
 
        Integer orderIndex = entity.getOrderIndex();
        if (orderIndex != null) {
            stmt.bindLong(5, orderIndex);
        }
 
        String itemId = entity.getItemId();
        if (itemId != null) {
            stmt.bindString(6, itemId);
        }
 
        Long startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindLong(7, startTime);
        }
 
        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(8, imgUrl);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(9, title);
        }
 
        String tips = entity.getTips();
        if (tips != null) {
            stmt.bindString(10, tips);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(11, status);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(12, type);
        }
 
        Long endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(13, endTime);
        }
 
        Long gmtCreateTime = entity.getGmtCreateTime();
        if (gmtCreateTime != null) {
            stmt.bindLong(14, gmtCreateTime);
        }
 
        Boolean subscribed = entity.getSubscribed();
        if (subscribed != null) {
            // Booleans are written as 1 for true and 0 for false. readEntity maps any non-zero
            // value back to true and NULL back to null.
            stmt.bindLong(15, subscribed ? 1l: 0l);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(16, url);
        }
 
        String startEndTime = entity.getStartEndTime();
        if (startEndTime != null) {
            stmt.bindString(17, startEndTime);
        }
 
        Long praise = entity.getPraise();
        if (praise != null) {
            stmt.bindLong(18, praise);
        }
 
        String longSummary = entity.getLongSummary();
        if (longSummary != null) {
            stmt.bindString(19, longSummary);
        }
 
        Boolean underWay = entity.getUnderWay();
        if (underWay != null) {
            // underWay is bound at parameter 20 for ordinal 19, and hasPraise below at 21 for
            // ordinal 20.
            stmt.bindLong(20, underWay ? 1l: 0l);
        }
 
        Boolean hasPraise = entity.getHasPraise();
        if (hasPraise != null) {
            stmt.bindLong(21, hasPraise ? 1l: 0l);
        }
 
        String winInfo = entity.getWinInfo();
        if (winInfo != null) {
            stmt.bindString(22, winInfo);
        }
 
        String prizeStatus = entity.getPrizeStatus();
        if (prizeStatus != null) {
            stmt.bindString(23, prizeStatus);
        }
 
        String prizeName = entity.getPrizeName();
        if (prizeName != null) {
            stmt.bindString(24, prizeName);
        }
 
        String winTime = entity.getWinTime();
        if (winTime != null) {
            stmt.bindString(25, winTime);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            // userId is the last of the 26 parameters, bound at index 26 for ordinal 25.
            stmt.bindString(26, userId);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column offset+0, which is _id, and a NULL there is returned as null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DbWelfaresItem readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row: with offset 0, id is
        // column 0 and userId is column 25; with offset 5 they are 5 and 30. The arguments are
        // positional and must follow the DbWelfaresItem constructor's parameter order, which here
        // matches the column order. Each isNull test turns an SQL NULL into a null field.
        DbWelfaresItem entity = new DbWelfaresItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // dataBindedPage
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // groupTitle
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // flagIcon
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // orderIndex
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // itemId
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // startTime
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // imgUrl
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // title
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // tips
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // status
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // type
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // endTime
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13), // gmtCreateTime
            cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0, // subscribed
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // url
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // startEndTime
            cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17), // praise
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // longSummary
            cursor.isNull(offset + 19) ? null : cursor.getShort(offset + 19) != 0, // underWay
            cursor.isNull(offset + 20) ? null : cursor.getShort(offset + 20) != 0, // hasPraise
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // winInfo
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // prizeStatus
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // prizeName
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // winTime
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25) // userId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DbWelfaresItem entity, int offset) {
        // Refills an existing entity from the row, setting every one of its 26 fields, nulls
        // included, so nothing from its previous state remains.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDataBindedPage(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setGroupTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFlagIcon(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setOrderIndex(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setItemId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStartTime(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setImgUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTitle(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTips(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setStatus(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setType(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setEndTime(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setGmtCreateTime(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
        // getShort(...) != 0 reads 1 as true and 0 as false, mirroring how bindValues writes
        // Booleans.
        entity.setSubscribed(cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0);
        entity.setUrl(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setStartEndTime(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setPraise(cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17));
        entity.setLongSummary(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setUnderWay(cursor.isNull(offset + 19) ? null : cursor.getShort(offset + 19) != 0);
        entity.setHasPraise(cursor.isNull(offset + 20) ? null : cursor.getShort(offset + 20) != 0);
        entity.setWinInfo(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setPrizeStatus(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setPrizeName(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setWinTime(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setUserId(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DbWelfaresItem entity, long rowId) {
        // rowId is the id SQLite gave the inserted row. Storing it in the entity lets getKey
        // return it for later updates and deletes.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DbWelfaresItem entity) {
        // Returns null for a null entity and for one whose id was never set.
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
