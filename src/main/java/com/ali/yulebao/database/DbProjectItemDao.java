/*
 * Stores DbProjectItem entities in one SQLite table through greenDAO's AbstractDao, keyed by a
 * Long row id. createTable and dropTable manage the table's schema. bindValues turns an entity
 * into the parameters of a prepared insert or update statement, while readKey and the two
 * readEntity methods turn a cursor row back into a key or an entity. All of these and the
 * Properties table depend on one shared order of 66 columns, indexed 0 to 65 in cursors and
 * Property ordinals and 1 to 66 as statement parameters. After an insert, updateKeyAfterInsert
 * writes the new row id into the entity so that getKey, and with it later updates and deletes, can
 * find the row; null fields are stored as SQL NULL and read back as null.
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
 * DAO for DbProjectItem with a Long primary key; the generic arguments tell AbstractDao which
 * entity type it builds and which key type readKey, getKey and updateKeyAfterInsert exchange. The
 * class holds no state of its own beyond what AbstractDao keeps from the DaoConfig, so all column
 * mapping lives in the methods and the Properties table below, which must stay in step with each
 * other and with the CREATE TABLE statement.
 */
@ObfuscateKeepAll
public class DbProjectItemDao extends AbstractDao<DbProjectItem, Long> {

    /**
     * Table name exposed for callers; the schema statements below spell the name out literally in
     * quotes instead of reading this constant, so renaming the table means changing it in
     * createTable and dropTable as well.
     */
    public static final String TABLENAME = "DB_PROJECT_ITEM";

    /**
     * Takes table and column metadata from the config alone; this form hands no DaoSession to
     * AbstractDao.
     */
    public DbProjectItemDao(DaoConfig config) {
        super(config);
    }

    /**
     * Form used when the DAO belongs to a DaoSession, which is passed on to AbstractDao together
     * with the config.
     */
    public DbProjectItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the table with the 66 columns that bindValues, readEntity and Properties index into.
     * With ifNotExists true the statement does nothing on an existing table, so it can run on
     * every open; with false, SQLite raises an error if the table already exists, so callers must
     * drop it first.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Empty when ifNotExists is false, so the text becomes a plain CREATE TABLE.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here is the contract for every other method: a column's position, given
        // after each name, equals its Property ordinal and cursor offset and is one less than its
        // statement parameter index. Booleans are stored as INTEGER 0 or 1 and percent as REAL;
        // '_id' is INTEGER PRIMARY KEY AUTOINCREMENT, so a row inserted with a NULL id gets a
        // fresh row id that SQLite does not reuse for this table, even after deletes.
        db.execSQL("CREATE TABLE " + constraint + "'DB_PROJECT_ITEM' (" +
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'DATA_TYPE' INTEGER," + // 1: dataType
                "'DATA_BINDED_PAGE' INTEGER," + // 2: dataBindedPage
                "'ITEM_ID' TEXT," + // 3: itemId
                "'GROUP_TITLE' TEXT," + // 4: groupTitle
                "'FLAG_ICON' TEXT," + // 5: flagIcon
                "'ORDER_INDEX' INTEGER," + // 6: orderIndex
                "'START_TIME' INTEGER," + // 7: startTime
                "'IMG_URL' TEXT," + // 8: imgUrl
                "'TITLE' TEXT," + // 9: title
                "'TIPS' TEXT," + // 10: tips
                "'STATUS' INTEGER," + // 11: status
                "'TYPE' INTEGER," + // 12: type
                "'END_TIME' INTEGER," + // 13: endTime
                "'GMT_CREATE_TIME' INTEGER," + // 14: gmtCreateTime
                "'SUBSCRIBED' INTEGER," + // 15: subscribed
                "'URL' TEXT," + // 16: url
                "'UNDER_WAY' INTEGER," + // 17: underWay
                "'HAS_PRAISE' INTEGER," + // 18: hasPraise
                "'START_TIME_TEXT' TEXT," + // 19: startTimeText
                "'PRAISE' INTEGER," + // 20: praise
                "'PRICE' INTEGER," + // 21: price
                "'LONG_SUMMARY' TEXT," + // 22: longSummary
                "'DREAM_MONEY' INTEGER," + // 23: dreamMoney
                "'DREAM_USERS_NUM' INTEGER," + // 24: dreamUsersNum
                "'DREAM_DAYS_NUM' INTEGER," + // 25: dreamDaysNum
                "'DREAM_PROJ_ID' TEXT," + // 26: dreamProjId
                "'PERCENT' REAL," + // 27: percent
                "'TARGE_MONEY' INTEGER," + // 28: targeMoney
                "'CREATE_TIME' TEXT," + // 29: createTime
                "'PROFIT_TIME' TEXT," + // 30: profitTime
                "'BUY_COUNT' INTEGER," + // 31: buyCount
                "'UNI_PRICE' INTEGER," + // 32: uniPrice
                "'MAX_COUNT' INTEGER," + // 33: maxCount
                "'BUTTON_URL' TEXT," + // 34: buttonUrl
                "'DETAIL_STATUS' INTEGER," + // 35: detailStatus
                "'DETAIL_STATUS_TEXT' TEXT," + // 36: detailStatusText
                "'REDEEM_H5_URL' TEXT," + // 37: redeemH5Url
                "'PROJECT_ID' TEXT," + // 38: projectId
                "'AUCTION_ID' TEXT," + // 39: auctionId
                "'PROJECT_STATUS_TEXT' TEXT," + // 40: projectStatusText
                "'ORDER_STATUS' INTEGER," + // 41: orderStatus
                "'ORDER_STATUS_TEXT' TEXT," + // 42: orderStatusText
                "'REWARD_TEXT' TEXT," + // 43: rewardText
                "'DETAIL_URL' TEXT," + // 44: detailUrl
                "'LOGISTICS_URL' TEXT," + // 45: logisticsUrl
                "'IS_EXPRESS' INTEGER," + // 46: isExpress
                "'IS_SELECT_SEAT' INTEGER," + // 47: isSelectSeat
                "'SELECT_SEAT_STATUS' INTEGER," + // 48: selectSeatStatus
                "'SELECT_SEAT_STATUS_MEAN' TEXT," + // 49: selectSeatStatusMean
                "'SELECT_SEAT_DESC' TEXT," + // 50: selectSeatDesc
                "'SELECT_SEAT_JUMP_URL' TEXT," + // 51: selectSeatJumpUrl
                "'SELECT_SEAT_START_TIME' INTEGER," + // 52: selectSeatStartTime
                "'SELECT_SEAT_END_TIME' INTEGER," + // 53: selectSeatEndTime
                "'IS_TF_SELECT_SEAT' INTEGER," + // 54: isTfSelectSeat
                "'TF_SELECT_SEAT_STATUS' INTEGER," + // 55: tfSelectSeatStatus
                "'TF_SELECT_SEAT_STATUS_MEAN' TEXT," + // 56: tfSelectSeatStatusMean
                "'TF_SELECT_SEAT_DESC' TEXT," + // 57: tfSelectSeatDesc
                "'TF_SELECT_SEAT_URL' TEXT," + // 58: tfSelectSeatUrl
                "'TF_MY_SEAT_URL' TEXT," + // 59: tfMySeatUrl
                "'TF_SELECT_SEAT_START_TIME' INTEGER," + // 60: tfSelectSeatStartTime
                "'TF_SELECT_SEAT_END_TIME' INTEGER," + // 61: tfSelectSeatEndTime
                "'TF_SELECTED_SEAT_COUNT' INTEGER," + // 62: tfSelectedSeatCount
                "'TF_TOTAL_SEAT_COUNT' INTEGER," + // 63: tfTotalSeatCount
                "'TF_NOTICE_LINK_URL' TEXT," + // 64: tfNoticeLinkUrl
                "'USER_ID' TEXT);"); // 65: userId
    }

    /**
     * Removes the table and all its rows. With ifExists false, dropping a missing table raises an
     * SQLite error; with true it is skipped, so a drop followed by createTable works whether or
     * not the table was present.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DB_PROJECT_ITEM'";
        db.execSQL(sql);
    }

    /**
     * Copies an entity's fields into a prepared insert or update statement, parameter n taking
     * column n-1 of the table. Each field is bound only when non-null; an unbound parameter is
     * NULL in SQLite, so a null Java field becomes a NULL column and readEntity turns it back into
     * null. Example: a null title leaves parameter 10 unbound and TITLE is stored as NULL, while a
     * userId of "u1" is bound at parameter 66, the last one.
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, DbProjectItem entity) {
        // The compiled statement is reused across entities, and because null fields are skipped
        // rather than bound to NULL, clearing first is what stops the previous entity's values
        // from carrying over into those skipped parameters.
        stmt.clearBindings();

        // A null id leaves parameter 1 NULL, which on insert lets the INTEGER PRIMARY KEY column
        // take the next row id; a non-null id is written as given, so inserting an id that already
        // exists collides with the primary key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // Integer fields are widened to long for bindLong; INTEGER holds 64 bits so nothing is
        // lost, and readEntity reads them back with getInt, which returns the same value for
        // anything written here.
        Integer dataType = entity.getDataType();
        if (dataType != null) {
            stmt.bindLong(2, dataType);
        }

        Integer dataBindedPage = entity.getDataBindedPage();
        if (dataBindedPage != null) {
            stmt.bindLong(3, dataBindedPage);
        }

        // String fields go through bindString and are stored as TEXT as given; an empty string is
        // bound as a real value, so it stays distinct from a null field, which is left NULL.
        String itemId = entity.getItemId();
        if (itemId != null) {
            stmt.bindString(4, itemId);
        }

        String groupTitle = entity.getGroupTitle();
        if (groupTitle != null) {
            stmt.bindString(5, groupTitle);
        }

        String flagIcon = entity.getFlagIcon();
        if (flagIcon != null) {
            stmt.bindString(6, flagIcon);
        }

        Integer orderIndex = entity.getOrderIndex();
        if (orderIndex != null) {
            stmt.bindLong(7, orderIndex);
        }

        // Long fields such as startTime are bound unchanged; the column keeps whatever number the
        // entity holds, with no unit conversion.
        Long startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindLong(8, startTime);
        }

        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(9, imgUrl);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(10, title);
        }

        String tips = entity.getTips();
        if (tips != null) {
            stmt.bindString(11, tips);
        }

        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(12, status);
        }

        // status and type are bound as raw integers; the DAO gives them no meaning and applies no
        // range check.
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(13, type);
        }

        Long endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(14, endTime);
        }

        Long gmtCreateTime = entity.getGmtCreateTime();
        if (gmtCreateTime != null) {
            stmt.bindLong(15, gmtCreateTime);
        }

        // Booleans are mapped to 1 or 0 because SQLite has no boolean type, and readEntity treats
        // any non-zero value as true. Example: subscribed TRUE binds 1 at parameter 16, FALSE
        // binds 0, and null leaves it NULL, so three distinct states survive storage.
        Boolean subscribed = entity.getSubscribed();
        if (subscribed != null) {
            stmt.bindLong(16, subscribed.booleanValue() ? 1L : 0L);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(17, url);
        }

        Boolean underWay = entity.getUnderWay();
        if (underWay != null) {
            stmt.bindLong(18, underWay.booleanValue() ? 1L : 0L);
        }

        Boolean hasPraise = entity.getHasPraise();
        if (hasPraise != null) {
            stmt.bindLong(19, hasPraise.booleanValue() ? 1L : 0L);
        }

        String startTimeText = entity.getStartTimeText();
        if (startTimeText != null) {
            stmt.bindString(20, startTimeText);
        }

        Long praise = entity.getPraise();
        if (praise != null) {
            stmt.bindLong(21, praise);
        }

        Long price = entity.getPrice();
        if (price != null) {
            stmt.bindLong(22, price);
        }

        String longSummary = entity.getLongSummary();
        if (longSummary != null) {
            stmt.bindString(23, longSummary);
        }

        Long dreamMoney = entity.getDreamMoney();
        if (dreamMoney != null) {
            stmt.bindLong(24, dreamMoney);
        }

        Long dreamUsersNum = entity.getDreamUsersNum();
        if (dreamUsersNum != null) {
            stmt.bindLong(25, dreamUsersNum);
        }

        Integer dreamDaysNum = entity.getDreamDaysNum();
        if (dreamDaysNum != null) {
            stmt.bindLong(26, dreamDaysNum);
        }

        String dreamProjId = entity.getDreamProjId();
        if (dreamProjId != null) {
            stmt.bindString(27, dreamProjId);
        }

        // The Float is widened to double for bindDouble and stored in the REAL column; widening is
        // exact, so readEntity's getFloat narrows it back to the same float, e.g. 0.1f goes in and
        // 0.1f comes out.
        Float percent = entity.getPercent();
        if (percent != null) {
            stmt.bindDouble(28, percent);
        }

        Long targeMoney = entity.getTargeMoney();
        if (targeMoney != null) {
            stmt.bindLong(29, targeMoney);
        }

        // createTime and profitTime are stored as TEXT, unlike startTime and endTime, which are
        // Long; the DAO does no parsing or formatting of either form.
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(30, createTime);
        }

        String profitTime = entity.getProfitTime();
        if (profitTime != null) {
            stmt.bindString(31, profitTime);
        }

        Integer buyCount = entity.getBuyCount();
        if (buyCount != null) {
            stmt.bindLong(32, buyCount);
        }

        Long uniPrice = entity.getUniPrice();
        if (uniPrice != null) {
            stmt.bindLong(33, uniPrice);
        }

        Integer maxCount = entity.getMaxCount();
        if (maxCount != null) {
            stmt.bindLong(34, maxCount);
        }

        String buttonUrl = entity.getButtonUrl();
        if (buttonUrl != null) {
            stmt.bindString(35, buttonUrl);
        }

        Integer detailStatus = entity.getDetailStatus();
        if (detailStatus != null) {
            stmt.bindLong(36, detailStatus);
        }

        String detailStatusText = entity.getDetailStatusText();
        if (detailStatusText != null) {
            stmt.bindString(37, detailStatusText);
        }

        String redeemH5Url = entity.getRedeemH5Url();
        if (redeemH5Url != null) {
            stmt.bindString(38, redeemH5Url);
        }

        String projectId = entity.getProjectId();
        if (projectId != null) {
            stmt.bindString(39, projectId);
        }

        String auctionId = entity.getAuctionId();
        if (auctionId != null) {
            stmt.bindString(40, auctionId);
        }

        String projectStatusText = entity.getProjectStatusText();
        if (projectStatusText != null) {
            stmt.bindString(41, projectStatusText);
        }

        Integer orderStatus = entity.getOrderStatus();
        if (orderStatus != null) {
            stmt.bindLong(42, orderStatus);
        }

        String orderStatusText = entity.getOrderStatusText();
        if (orderStatusText != null) {
            stmt.bindString(43, orderStatusText);
        }

        String rewardText = entity.getRewardText();
        if (rewardText != null) {
            stmt.bindString(44, rewardText);
        }

        String detailUrl = entity.getDetailUrl();
        if (detailUrl != null) {
            stmt.bindString(45, detailUrl);
        }

        String logisticsUrl = entity.getLogisticsUrl();
        if (logisticsUrl != null) {
            stmt.bindString(46, logisticsUrl);
        }

        // isExpress and isSelectSeat are Integer fields, unlike isTfSelectSeat, so they are bound
        // as plain numbers without the 1/0 conversion and come back as whatever integer was
        // stored.
        Integer isExpress = entity.getIsExpress();
        if (isExpress != null) {
            stmt.bindLong(47, isExpress);
        }

        Integer isSelectSeat = entity.getIsSelectSeat();
        if (isSelectSeat != null) {
            stmt.bindLong(48, isSelectSeat);
        }

        Integer selectSeatStatus = entity.getSelectSeatStatus();
        if (selectSeatStatus != null) {
            stmt.bindLong(49, selectSeatStatus);
        }

        String selectSeatStatusMean = entity.getSelectSeatStatusMean();
        if (selectSeatStatusMean != null) {
            stmt.bindString(50, selectSeatStatusMean);
        }

        String selectSeatDesc = entity.getSelectSeatDesc();
        if (selectSeatDesc != null) {
            stmt.bindString(51, selectSeatDesc);
        }

        String selectSeatJumpUrl = entity.getSelectSeatJumpUrl();
        if (selectSeatJumpUrl != null) {
            stmt.bindString(52, selectSeatJumpUrl);
        }

        Long selectSeatStartTime = entity.getSelectSeatStartTime();
        if (selectSeatStartTime != null) {
            stmt.bindLong(53, selectSeatStartTime);
        }

        Long selectSeatEndTime = entity.getSelectSeatEndTime();
        if (selectSeatEndTime != null) {
            stmt.bindLong(54, selectSeatEndTime);
        }

        // isTfSelectSeat is a Boolean, so it takes the same 1/0 mapping as subscribed, at
        // parameter 55 for column 54.
        Boolean isTfSelectSeat = entity.getIsTfSelectSeat();
        if (isTfSelectSeat != null) {
            stmt.bindLong(55, isTfSelectSeat.booleanValue() ? 1L : 0L);
        }

        Integer tfSelectSeatStatus = entity.getTfSelectSeatStatus();
        if (tfSelectSeatStatus != null) {
            stmt.bindLong(56, tfSelectSeatStatus);
        }

        String tfSelectSeatStatusMean = entity.getTfSelectSeatStatusMean();
        if (tfSelectSeatStatusMean != null) {
            stmt.bindString(57, tfSelectSeatStatusMean);
        }

        String tfSelectSeatDesc = entity.getTfSelectSeatDesc();
        if (tfSelectSeatDesc != null) {
            stmt.bindString(58, tfSelectSeatDesc);
        }

        String tfSelectSeatUrl = entity.getTfSelectSeatUrl();
        if (tfSelectSeatUrl != null) {
            stmt.bindString(59, tfSelectSeatUrl);
        }

        String tfMySeatUrl = entity.getTfMySeatUrl();
        if (tfMySeatUrl != null) {
            stmt.bindString(60, tfMySeatUrl);
        }

        Long tfSelectSeatStartTime = entity.getTfSelectSeatStartTime();
        if (tfSelectSeatStartTime != null) {
            stmt.bindLong(61, tfSelectSeatStartTime);
        }

        Long tfSelectSeatEndTime = entity.getTfSelectSeatEndTime();
        if (tfSelectSeatEndTime != null) {
            stmt.bindLong(62, tfSelectSeatEndTime);
        }

        Integer tfSelectedSeatCount = entity.getTfSelectedSeatCount();
        if (tfSelectedSeatCount != null) {
            stmt.bindLong(63, tfSelectedSeatCount);
        }

        Integer tfTotalSeatCount = entity.getTfTotalSeatCount();
        if (tfTotalSeatCount != null) {
            stmt.bindLong(64, tfTotalSeatCount);
        }

        String tfNoticeLinkUrl = entity.getTfNoticeLinkUrl();
        if (tfNoticeLinkUrl != null) {
            stmt.bindString(65, tfNoticeLinkUrl);
        }

        // userId is the last column, at parameter 66; a new column would need parameter 67 here, a
        // matching argument in both readEntity methods, Property ordinal 66 and a column in
        // createTable, or the positions drift out of step.
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(66, userId);
        }
    }

    /**
     * Reads only the primary key from a row whose entity columns begin at offset, which is
     * non-zero when the entity's columns follow other columns in the same cursor; _id is the first
     * of them.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null for a NULL _id instead of a number, since the primitive getLong cannot
        // express null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public DbProjectItem readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the 66 columns starting at offset, passing them positionally to
        // DbProjectItem's constructor; each argument must match the constructor's parameter order
        // and type, so reordering one side alone silently moves values between fields of the same
        // type. Every column is checked with isNull first so SQL NULL becomes a Java null, and
        // Boolean columns are read with getShort and compared with 0, so 1 gives true, 0 false and
        // any other non-zero integer also true.
        DbProjectItem entity = new DbProjectItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // dataType
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // dataBindedPage
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // itemId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // groupTitle
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // flagIcon
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // orderIndex
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // startTime
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // imgUrl
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // title
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // tips
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // status
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // type
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13), // endTime
            cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14), // gmtCreateTime
            cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0, // subscribed
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // url
            cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0, // underWay
            cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18) != 0, // hasPraise
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // startTimeText
            cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20), // praise
            cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21), // price
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // longSummary
            cursor.isNull(offset + 23) ? null : cursor.getLong(offset + 23), // dreamMoney
            cursor.isNull(offset + 24) ? null : cursor.getLong(offset + 24), // dreamUsersNum
            cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25), // dreamDaysNum
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // dreamProjId
            cursor.isNull(offset + 27) ? null : cursor.getFloat(offset + 27), // percent
            cursor.isNull(offset + 28) ? null : cursor.getLong(offset + 28), // targeMoney
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // createTime
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // profitTime
            cursor.isNull(offset + 31) ? null : cursor.getInt(offset + 31), // buyCount
            cursor.isNull(offset + 32) ? null : cursor.getLong(offset + 32), // uniPrice
            cursor.isNull(offset + 33) ? null : cursor.getInt(offset + 33), // maxCount
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // buttonUrl
            cursor.isNull(offset + 35) ? null : cursor.getInt(offset + 35), // detailStatus
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // detailStatusText
            cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // redeemH5Url
            cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // projectId
            cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39), // auctionId
            cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40), // projectStatusText
            cursor.isNull(offset + 41) ? null : cursor.getInt(offset + 41), // orderStatus
            cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42), // orderStatusText
            cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43), // rewardText
            cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44), // detailUrl
            cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45), // logisticsUrl
            cursor.isNull(offset + 46) ? null : cursor.getInt(offset + 46), // isExpress
            cursor.isNull(offset + 47) ? null : cursor.getInt(offset + 47), // isSelectSeat
            cursor.isNull(offset + 48) ? null : cursor.getInt(offset + 48), // selectSeatStatus
            cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49), // selectSeatStatusMean
            cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50), // selectSeatDesc
            cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51), // selectSeatJumpUrl
            cursor.isNull(offset + 52) ? null : cursor.getLong(offset + 52), // selectSeatStartTime
            cursor.isNull(offset + 53) ? null : cursor.getLong(offset + 53), // selectSeatEndTime
            cursor.isNull(offset + 54) ? null : cursor.getShort(offset + 54) != 0, // isTfSelectSeat
            cursor.isNull(offset + 55) ? null : cursor.getInt(offset + 55), // tfSelectSeatStatus
            cursor.isNull(offset + 56) ? null : cursor.getString(offset + 56), // tfSelectSeatStatusMean
            cursor.isNull(offset + 57) ? null : cursor.getString(offset + 57), // tfSelectSeatDesc
            cursor.isNull(offset + 58) ? null : cursor.getString(offset + 58), // tfSelectSeatUrl
            cursor.isNull(offset + 59) ? null : cursor.getString(offset + 59), // tfMySeatUrl
            cursor.isNull(offset + 60) ? null : cursor.getLong(offset + 60), // tfSelectSeatStartTime
            cursor.isNull(offset + 61) ? null : cursor.getLong(offset + 61), // tfSelectSeatEndTime
            cursor.isNull(offset + 62) ? null : cursor.getInt(offset + 62), // tfSelectedSeatCount
            cursor.isNull(offset + 63) ? null : cursor.getInt(offset + 63), // tfTotalSeatCount
            cursor.isNull(offset + 64) ? null : cursor.getString(offset + 64), // tfNoticeLinkUrl
            cursor.isNull(offset + 65) ? null : cursor.getString(offset + 65) // userId
        );
        // A new object is returned on every call, so two reads of the same row here yield two
        // distinct entities.
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DbProjectItem entity, int offset) {
        // Overwrites every field of an existing entity from the row at offset, in the same column
        // order as the constructor form; callers use it to refresh an object in place, so other
        // holders of a reference to that entity see the new values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDataType(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setDataBindedPage(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setItemId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGroupTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFlagIcon(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setOrderIndex(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setStartTime(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setImgUrl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTitle(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTips(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setStatus(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setType(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setEndTime(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
        entity.setGmtCreateTime(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
        // getShort(...) != 0 turns 1 into TRUE and 0 into FALSE; a NULL column skips the
        // comparison and sets null, keeping the unknown state that bindValues wrote.
        entity.setSubscribed(cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0);
        entity.setUrl(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setUnderWay(cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0);
        entity.setHasPraise(cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18) != 0);
        entity.setStartTimeText(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setPraise(cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20));
        entity.setPrice(cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21));
        entity.setLongSummary(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setDreamMoney(cursor.isNull(offset + 23) ? null : cursor.getLong(offset + 23));
        entity.setDreamUsersNum(cursor.isNull(offset + 24) ? null : cursor.getLong(offset + 24));
        entity.setDreamDaysNum(cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25));
        entity.setDreamProjId(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        // getFloat narrows the stored REAL to float; values written by bindValues were floats to
        // begin with, so they come back exactly.
        entity.setPercent(cursor.isNull(offset + 27) ? null : cursor.getFloat(offset + 27));
        entity.setTargeMoney(cursor.isNull(offset + 28) ? null : cursor.getLong(offset + 28));
        entity.setCreateTime(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setProfitTime(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setBuyCount(cursor.isNull(offset + 31) ? null : cursor.getInt(offset + 31));
        entity.setUniPrice(cursor.isNull(offset + 32) ? null : cursor.getLong(offset + 32));
        entity.setMaxCount(cursor.isNull(offset + 33) ? null : cursor.getInt(offset + 33));
        entity.setButtonUrl(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setDetailStatus(cursor.isNull(offset + 35) ? null : cursor.getInt(offset + 35));
        entity.setDetailStatusText(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setRedeemH5Url(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setProjectId(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        entity.setAuctionId(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
        entity.setProjectStatusText(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
        entity.setOrderStatus(cursor.isNull(offset + 41) ? null : cursor.getInt(offset + 41));
        entity.setOrderStatusText(cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42));
        entity.setRewardText(cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43));
        entity.setDetailUrl(cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44));
        entity.setLogisticsUrl(cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45));
        entity.setIsExpress(cursor.isNull(offset + 46) ? null : cursor.getInt(offset + 46));
        entity.setIsSelectSeat(cursor.isNull(offset + 47) ? null : cursor.getInt(offset + 47));
        entity.setSelectSeatStatus(cursor.isNull(offset + 48) ? null : cursor.getInt(offset + 48));
        entity.setSelectSeatStatusMean(cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49));
        entity.setSelectSeatDesc(cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50));
        entity.setSelectSeatJumpUrl(cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51));
        entity.setSelectSeatStartTime(cursor.isNull(offset + 52) ? null : cursor.getLong(offset + 52));
        entity.setSelectSeatEndTime(cursor.isNull(offset + 53) ? null : cursor.getLong(offset + 53));
        entity.setIsTfSelectSeat(cursor.isNull(offset + 54) ? null : cursor.getShort(offset + 54) != 0);
        entity.setTfSelectSeatStatus(cursor.isNull(offset + 55) ? null : cursor.getInt(offset + 55));
        entity.setTfSelectSeatStatusMean(cursor.isNull(offset + 56) ? null : cursor.getString(offset + 56));
        entity.setTfSelectSeatDesc(cursor.isNull(offset + 57) ? null : cursor.getString(offset + 57));
        entity.setTfSelectSeatUrl(cursor.isNull(offset + 58) ? null : cursor.getString(offset + 58));
        entity.setTfMySeatUrl(cursor.isNull(offset + 59) ? null : cursor.getString(offset + 59));
        entity.setTfSelectSeatStartTime(cursor.isNull(offset + 60) ? null : cursor.getLong(offset + 60));
        entity.setTfSelectSeatEndTime(cursor.isNull(offset + 61) ? null : cursor.getLong(offset + 61));
        entity.setTfSelectedSeatCount(cursor.isNull(offset + 62) ? null : cursor.getInt(offset + 62));
        entity.setTfTotalSeatCount(cursor.isNull(offset + 63) ? null : cursor.getInt(offset + 63));
        entity.setTfNoticeLinkUrl(cursor.isNull(offset + 64) ? null : cursor.getString(offset + 64));
        // Every field is assigned, including those that are NULL in the row, so no value from the
        // entity's earlier state survives this call.
        entity.setUserId(cursor.isNull(offset + 65) ? null : cursor.getString(offset + 65));
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DbProjectItem entity, long rowId) {
        // Called after an insert with the row id SQLite assigned; storing it in the entity is what
        // lets getKey, and with it later update, delete and refresh calls, locate the row. For
        // example, inserting with a null id into a table whose largest row id ever used is 7 gives
        // rowId 8 here.
        entity.setId(rowId);
        // The same value, boxed to Long, is handed back as the entity's key.
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(DbProjectItem entity) {
        // A null entity yields a null key rather than an exception, and an entity whose id was
        // never set also yields null.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that existing entity objects may be updated in place,
        // the path served by the three-argument readEntity.
        return true;
    }

    /**
     * Properties of entity DbProjectItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the only property flagged as primary key, the fourth argument being true, and maps
         * to '_id' rather than an upper-case name; ordinal 0 matches its column position and
         * cursor offset.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Each Property gives ordinal, Java type, field name, key flag and column name; query
         * conditions built from these refer to the column name, so it must equal the name in
         * createTable exactly, and the ordinal must equal the column's position.
         */
        public final static Property DataType = new Property(1, Integer.class, "dataType", false, "DATA_TYPE");
        public final static Property DataBindedPage = new Property(2, Integer.class, "dataBindedPage", false, "DATA_BINDED_PAGE");
        public final static Property ItemId = new Property(3, String.class, "itemId", false, "ITEM_ID");
        public final static Property GroupTitle = new Property(4, String.class, "groupTitle", false, "GROUP_TITLE");
        public final static Property FlagIcon = new Property(5, String.class, "flagIcon", false, "FLAG_ICON");
        public final static Property OrderIndex = new Property(6, Integer.class, "orderIndex", false, "ORDER_INDEX");
        public final static Property StartTime = new Property(7, Long.class, "startTime", false, "START_TIME");
        public final static Property ImgUrl = new Property(8, String.class, "imgUrl", false, "IMG_URL");
        public final static Property Title = new Property(9, String.class, "title", false, "TITLE");
        public final static Property Tips = new Property(10, String.class, "tips", false, "TIPS");
        public final static Property Status = new Property(11, Integer.class, "status", false, "STATUS");
        public final static Property Type = new Property(12, Integer.class, "type", false, "TYPE");
        public final static Property EndTime = new Property(13, Long.class, "endTime", false, "END_TIME");
        public final static Property GmtCreateTime = new Property(14, Long.class, "gmtCreateTime", false, "GMT_CREATE_TIME");
        /**
         * The Boolean type here matches the 1/0 INTEGER encoding used by bindValues and
         * readEntity; the same holds for UnderWay, HasPraise and IsTfSelectSeat.
         */
        public final static Property Subscribed = new Property(15, Boolean.class, "subscribed", false, "SUBSCRIBED");
        public final static Property Url = new Property(16, String.class, "url", false, "URL");
        public final static Property UnderWay = new Property(17, Boolean.class, "underWay", false, "UNDER_WAY");
        public final static Property HasPraise = new Property(18, Boolean.class, "hasPraise", false, "HAS_PRAISE");
        public final static Property StartTimeText = new Property(19, String.class, "startTimeText", false, "START_TIME_TEXT");
        public final static Property Praise = new Property(20, Long.class, "praise", false, "PRAISE");
        public final static Property Price = new Property(21, Long.class, "price", false, "PRICE");
        public final static Property LongSummary = new Property(22, String.class, "longSummary", false, "LONG_SUMMARY");
        public final static Property DreamMoney = new Property(23, Long.class, "dreamMoney", false, "DREAM_MONEY");
        public final static Property DreamUsersNum = new Property(24, Long.class, "dreamUsersNum", false, "DREAM_USERS_NUM");
        public final static Property DreamDaysNum = new Property(25, Integer.class, "dreamDaysNum", false, "DREAM_DAYS_NUM");
        public final static Property DreamProjId = new Property(26, String.class, "dreamProjId", false, "DREAM_PROJ_ID");
        /**
         * Percent is the only Float property and the only one stored in a REAL column.
         */
        public final static Property Percent = new Property(27, Float.class, "percent", false, "PERCENT");
        public final static Property TargeMoney = new Property(28, Long.class, "targeMoney", false, "TARGE_MONEY");
        public final static Property CreateTime = new Property(29, String.class, "createTime", false, "CREATE_TIME");
        public final static Property ProfitTime = new Property(30, String.class, "profitTime", false, "PROFIT_TIME");
        public final static Property BuyCount = new Property(31, Integer.class, "buyCount", false, "BUY_COUNT");
        public final static Property UniPrice = new Property(32, Long.class, "uniPrice", false, "UNI_PRICE");
        public final static Property MaxCount = new Property(33, Integer.class, "maxCount", false, "MAX_COUNT");
        public final static Property ButtonUrl = new Property(34, String.class, "buttonUrl", false, "BUTTON_URL");
        public final static Property DetailStatus = new Property(35, Integer.class, "detailStatus", false, "DETAIL_STATUS");
        public final static Property DetailStatusText = new Property(36, String.class, "detailStatusText", false, "DETAIL_STATUS_TEXT");
        public final static Property RedeemH5Url = new Property(37, String.class, "redeemH5Url", false, "REDEEM_H5_URL");
        public final static Property ProjectId = new Property(38, String.class, "projectId", false, "PROJECT_ID");
        public final static Property AuctionId = new Property(39, String.class, "auctionId", false, "AUCTION_ID");
        public final static Property ProjectStatusText = new Property(40, String.class, "projectStatusText", false, "PROJECT_STATUS_TEXT");
        public final static Property OrderStatus = new Property(41, Integer.class, "orderStatus", false, "ORDER_STATUS");
        public final static Property OrderStatusText = new Property(42, String.class, "orderStatusText", false, "ORDER_STATUS_TEXT");
        public final static Property RewardText = new Property(43, String.class, "rewardText", false, "REWARD_TEXT");
        public final static Property DetailUrl = new Property(44, String.class, "detailUrl", false, "DETAIL_URL");
        public final static Property LogisticsUrl = new Property(45, String.class, "logisticsUrl", false, "LOGISTICS_URL");
        /**
         * IsExpress and IsSelectSeat are Integer, not Boolean, so conditions on them compare plain
         * numbers.
         */
        public final static Property IsExpress = new Property(46, Integer.class, "isExpress", false, "IS_EXPRESS");
        public final static Property IsSelectSeat = new Property(47, Integer.class, "isSelectSeat", false, "IS_SELECT_SEAT");
        public final static Property SelectSeatStatus = new Property(48, Integer.class, "selectSeatStatus", false, "SELECT_SEAT_STATUS");
        public final static Property SelectSeatStatusMean = new Property(49, String.class, "selectSeatStatusMean", false, "SELECT_SEAT_STATUS_MEAN");
        public final static Property SelectSeatDesc = new Property(50, String.class, "selectSeatDesc", false, "SELECT_SEAT_DESC");
        public final static Property SelectSeatJumpUrl = new Property(51, String.class, "selectSeatJumpUrl", false, "SELECT_SEAT_JUMP_URL");
        public final static Property SelectSeatStartTime = new Property(52, Long.class, "selectSeatStartTime", false, "SELECT_SEAT_START_TIME");
        public final static Property SelectSeatEndTime = new Property(53, Long.class, "selectSeatEndTime", false, "SELECT_SEAT_END_TIME");
        /**
         * IsTfSelectSeat is Boolean, unlike IsSelectSeat above, in line with the 1/0 handling in
         * bindValues and readEntity.
         */
        public final static Property IsTfSelectSeat = new Property(54, Boolean.class, "isTfSelectSeat", false, "IS_TF_SELECT_SEAT");
        public final static Property TfSelectSeatStatus = new Property(55, Integer.class, "tfSelectSeatStatus", false, "TF_SELECT_SEAT_STATUS");
        public final static Property TfSelectSeatStatusMean = new Property(56, String.class, "tfSelectSeatStatusMean", false, "TF_SELECT_SEAT_STATUS_MEAN");
        public final static Property TfSelectSeatDesc = new Property(57, String.class, "tfSelectSeatDesc", false, "TF_SELECT_SEAT_DESC");
        public final static Property TfSelectSeatUrl = new Property(58, String.class, "tfSelectSeatUrl", false, "TF_SELECT_SEAT_URL");
        public final static Property TfMySeatUrl = new Property(59, String.class, "tfMySeatUrl", false, "TF_MY_SEAT_URL");
        public final static Property TfSelectSeatStartTime = new Property(60, Long.class, "tfSelectSeatStartTime", false, "TF_SELECT_SEAT_START_TIME");
        public final static Property TfSelectSeatEndTime = new Property(61, Long.class, "tfSelectSeatEndTime", false, "TF_SELECT_SEAT_END_TIME");
        public final static Property TfSelectedSeatCount = new Property(62, Integer.class, "tfSelectedSeatCount", false, "TF_SELECTED_SEAT_COUNT");
        public final static Property TfTotalSeatCount = new Property(63, Integer.class, "tfTotalSeatCount", false, "TF_TOTAL_SEAT_COUNT");
        public final static Property TfNoticeLinkUrl = new Property(64, String.class, "tfNoticeLinkUrl", false, "TF_NOTICE_LINK_URL");
        /**
         * UserId closes the list at ordinal 65, the last of 66 columns; a new column would take
         * ordinal 66 here and the matching positions in every method above.
         */
        public final static Property UserId = new Property(65, String.class, "userId", false, "USER_ID");
    }

}
