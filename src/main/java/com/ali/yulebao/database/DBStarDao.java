/*
 * Maps DBStar entities to rows of the SQLite table DBSTAR for the greenDAO AbstractDao base class,
 * which calls the hooks here to write rows, read rows and handle keys. Each of the 17 properties
 * has one ordinal that must agree in four places: the Properties list, the column order in
 * createTable, the 1-based bind index in bindValues (ordinal + 1), and the cursor column offset +
 * ordinal in both readEntity methods. createTable and dropTable are static and work on a raw
 * SQLiteDatabase without a DAO instance. A null field is written as SQL NULL, and a NULL column is
 * read back as null.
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
 * DAO for table "DBSTAR".
*/
@ObfuscateKeepAll
public class DBStarDao extends AbstractDao<DBStar, Long> {

    /**
     * Same name as the literal inside the createTable and dropTable SQL, which do not use this
     * constant, so a rename has to change all three.
     */
    public static final String TABLENAME = "DBSTAR";

    /**
     * Properties of entity DBStar.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     * */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, the only property whose fourth argument is true, and it is
         * stored in SQLite's conventional _id column rather than an upper-cased field name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ExtraLinkInfo = new Property(1, String.class, "extraLinkInfo", false, "EXTRA_LINK_INFO");
        /**
         * Integer properties are stored as SQLite INTEGER and are read back with getInt.
         */
        public final static Property DataBindedPage = new Property(2, Integer.class, "dataBindedPage", false, "DATA_BINDED_PAGE");
        /**
         * starId is a Long column of its own, distinct from the row key in _id.
         */
        public final static Property StarId = new Property(3, Long.class, "starId", false, "STAR_ID");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property Recommend = new Property(5, String.class, "recommend", false, "RECOMMEND");
        public final static Property RecommendReason = new Property(6, String.class, "recommendReason", false, "RECOMMEND_REASON");
        public final static Property Praise = new Property(7, String.class, "praise", false, "PRAISE");
        public final static Property ImgRecommendBackground = new Property(8, String.class, "imgRecommendBackground", false, "IMG_RECOMMEND_BACKGROUND");
        public final static Property ImgRecommendHead = new Property(9, String.class, "imgRecommendHead", false, "IMG_RECOMMEND_HEAD");
        public final static Property ImgHead = new Property(10, String.class, "imgHead", false, "IMG_HEAD");
        public final static Property ILove = new Property(11, Integer.class, "iLove", false, "I_LOVE");
        public final static Property LinkUrl = new Property(12, String.class, "linkUrl", false, "LINK_URL");
        public final static Property Flowers = new Property(13, String.class, "flowers", false, "FLOWERS");
        public final static Property Partner = new Property(14, Integer.class, "partner", false, "PARTNER");
        public final static Property ImgRecommendBackgroundNew = new Property(15, String.class, "imgRecommendBackgroundNew", false, "IMG_RECOMMEND_BACKGROUND_NEW");
        /**
         * This is the last ordinal, 16, so a full row spans cursor columns offset through offset +
         * 16 and bind indexes 1 through 17.
         */
        public final static Property NameEn = new Property(16, String.class, "nameEn", false, "NAME_EN");
    };


    public DBStarDao(DaoConfig config) {
        super(config);
    }
    
    public DBStarDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS 'DBSTAR' (...),
        // which does nothing when the table is already there; with false, an existing table makes
        // execSQL throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on _id means an insert that leaves id unbound gets a new row id from
        // SQLite, larger than any it has handed out before, which updateKeyAfterInsert then copies
        // back into the entity.
        db.execSQL("CREATE TABLE " + constraint + "'DBSTAR' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'EXTRA_LINK_INFO' TEXT," + // 1: extraLinkInfo
                "'DATA_BINDED_PAGE' INTEGER," + // 2: dataBindedPage
                "'STAR_ID' INTEGER," + // 3: starId
                "'NAME' TEXT," + // 4: name
                "'RECOMMEND' TEXT," + // 5: recommend
                "'RECOMMEND_REASON' TEXT," + // 6: recommendReason
                "'PRAISE' TEXT," + // 7: praise
                "'IMG_RECOMMEND_BACKGROUND' TEXT," + // 8: imgRecommendBackground
                "'IMG_RECOMMEND_HEAD' TEXT," + // 9: imgRecommendHead
                "'IMG_HEAD' TEXT," + // 10: imgHead
                "'I_LOVE' INTEGER," + // 11: iLove
                "'LINK_URL' TEXT," + // 12: linkUrl
                "'FLOWERS' TEXT," + // 13: flowers
                "'PARTNER' INTEGER," + // 14: partner
                "'IMG_RECOMMEND_BACKGROUND_NEW' TEXT," + // 15: imgRecommendBackgroundNew
                "'NAME_EN' TEXT);"); // 16: nameEn
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // ifExists true yields DROP TABLE IF EXISTS 'DBSTAR', so a missing table is not an error;
        // if the table exists, its rows are lost in either case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DBSTAR'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DBStar entity) {
        // Clears earlier bindings first, so a null field skipped below binds as SQL NULL instead
        // of keeping the value bound for the previous entity on this statement.
        stmt.clearBindings();
 
        // A null id is left unbound, so on insert the column gets NULL and SQLite assigns the key.
        // For example, an entity with id 5 binds 5 at index 1 and writes that exact key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String extraLinkInfo = entity.getExtraLinkInfo();
        if (extraLinkInfo != null) {
            stmt.bindString(2, extraLinkInfo);
        }
 
        // Integer values are widened to long by bindLong and come back through getInt, which holds
        // them unchanged because they started as int.
        Integer dataBindedPage = entity.getDataBindedPage();
        if (dataBindedPage != null) {
            stmt.bindLong(3, dataBindedPage);
        }
 
        Long starId = entity.getStarId();
        if (starId != null) {
            stmt.bindLong(4, starId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String recommend = entity.getRecommend();
        if (recommend != null) {
            stmt.bindString(6, recommend);
        }
 
        String recommendReason = entity.getRecommendReason();
        if (recommendReason != null) {
            stmt.bindString(7, recommendReason);
        }
 
        String praise = entity.getPraise();
        if (praise != null) {
            stmt.bindString(8, praise);
        }
 
        String imgRecommendBackground = entity.getImgRecommendBackground();
        if (imgRecommendBackground != null) {
            stmt.bindString(9, imgRecommendBackground);
        }
 
        String imgRecommendHead = entity.getImgRecommendHead();
        if (imgRecommendHead != null) {
            stmt.bindString(10, imgRecommendHead);
        }
 
        String imgHead = entity.getImgHead();
        if (imgHead != null) {
            stmt.bindString(11, imgHead);
        }
 
        Integer iLove = entity.getILove();
        if (iLove != null) {
            stmt.bindLong(12, iLove);
        }
 
        String linkUrl = entity.getLinkUrl();
        if (linkUrl != null) {
            stmt.bindString(13, linkUrl);
        }
 
        String flowers = entity.getFlowers();
        if (flowers != null) {
            stmt.bindString(14, flowers);
        }
 
        Integer partner = entity.getPartner();
        if (partner != null) {
            stmt.bindLong(15, partner);
        }
 
        String imgRecommendBackgroundNew = entity.getImgRecommendBackgroundNew();
        if (imgRecommendBackgroundNew != null) {
            stmt.bindString(16, imgRecommendBackgroundNew);
        }
 
        String nameEn = entity.getNameEn();
        if (nameEn != null) {
            // nameEn, ordinal 16, binds at index 17, the last placeholder in the statement.
            stmt.bindString(17, nameEn);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset and returns null when it is SQL NULL, since the key
        // type is the boxed Long.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DBStar readEntity(Cursor cursor, int offset) {
        // Builds a new entity through the constructor that takes all 17 values in ordinal order.
        // Each column is checked with isNull first, so SQL NULL stays null in the boxed fields.
        // With offset 3, for example, name is read from cursor column 7.
        DBStar entity = new DBStar( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // extraLinkInfo
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // dataBindedPage
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // starId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // recommend
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // recommendReason
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // praise
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // imgRecommendBackground
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // imgRecommendHead
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // imgHead
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // iLove
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // linkUrl
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // flowers
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // partner
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // imgRecommendBackgroundNew
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16) // nameEn
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DBStar entity, int offset) {
        // Refreshes an existing entity in place with the same column mapping as the constructor
        // path. Every setter runs, so a NULL column clears a field that held a value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setExtraLinkInfo(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDataBindedPage(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setStarId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRecommend(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setRecommendReason(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPraise(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setImgRecommendBackground(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setImgRecommendHead(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setImgHead(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setILove(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setLinkUrl(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setFlowers(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setPartner(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setImgRecommendBackgroundNew(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setNameEn(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DBStar entity, long rowId) {
        // Copies SQLite's assigned row id into the entity so that getKey finds the row for later
        // updates and deletes; for example, rowId 42 makes getId() return 42.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DBStar entity) {
        // A null entity yields a null key instead of throwing; an entity whose id is still unset
        // also yields null.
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
