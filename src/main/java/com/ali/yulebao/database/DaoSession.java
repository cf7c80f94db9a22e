/*
 * Holds one DAO per entity table for a single session, each with its own identity cache. The
 * constructor clones every DaoConfig from the map DaoMaster built and gives the clone an identity
 * scope of the requested type. It then builds each DAO on its clone and registers it under its
 * entity class, so the base session can route generic calls by entity type. Because the configs
 * are cloned, caches stay private to this session and the master's shared map is left untouched.
 * clear empties every cache, and the getters hand back the same DAO instances for the session's
 * whole life.
 */
package com.ali.yulebao.database;

import android.database.sqlite.SQLiteDatabase;

import com.ali.yulebao.utils.obfuscate.ObfuscateKeepAll;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

@ObfuscateKeepAll
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the master configs; each one carries the identity scope that clear()
     * later empties.
     */
    private final DaoConfig dbProjectItemDaoConfig;
    private final DaoConfig dbWelfaresItemDaoConfig;
    private final DaoConfig dbMessageItemDaoConfig;
    private final DaoConfig dbHotNewsItemDaoConfig;
    private final DaoConfig dbBannerItemDaoConfig;
    private final DaoConfig dBTopicItemDaoConfig;
    private final DaoConfig dBTopicCommentDaoConfig;
    private final DaoConfig dBStarDaoConfig;
    private final DaoConfig dBStarDetailDaoConfig;
    private final DaoConfig dBTopicCommentDraftDaoConfig;
    private final DaoConfig dBTopicCommentRetryItemDaoConfig;
    private final DaoConfig dbTopicMessageItemDaoConfig;

    /**
     * Each is built once in the constructor on the matching config above, and its getter returns
     * that same instance every time.
     */
    private final DbProjectItemDao dbProjectItemDao;
    private final DbWelfaresItemDao dbWelfaresItemDao;
    private final DbMessageItemDao dbMessageItemDao;
    private final DbHotNewsItemDao dbHotNewsItemDao;
    private final DbBannerItemDao dbBannerItemDao;
    private final DBTopicItemDao dBTopicItemDao;
    private final DBTopicCommentDao dBTopicCommentDao;
    private final DBStarDao dBStarDao;
    private final DBStarDetailDao dBStarDetailDao;
    private final DBTopicCommentDraftDao dBTopicCommentDraftDao;
    private final DBTopicCommentRetryItemDao dBTopicCommentRetryItemDao;
    private final DbTopicMessageItemDao dbTopicMessageItemDao;

    /**
     * daoConfigMap must hold an entry for every DAO class looked up below; a missing one makes get
     * return null and the clone call throw NullPointerException. DaoMaster's constructor registers
     * all twelve.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning before initIdentityScope keeps the scope, and the entities cached in it, apart
        // from other sessions opened on the same DaoMaster.
        dbProjectItemDaoConfig = daoConfigMap.get(DbProjectItemDao.class).clone();
        dbProjectItemDaoConfig.initIdentityScope(type);

        dbWelfaresItemDaoConfig = daoConfigMap.get(DbWelfaresItemDao.class).clone();
        dbWelfaresItemDaoConfig.initIdentityScope(type);

        dbMessageItemDaoConfig = daoConfigMap.get(DbMessageItemDao.class).clone();
        dbMessageItemDaoConfig.initIdentityScope(type);

        dbHotNewsItemDaoConfig = daoConfigMap.get(DbHotNewsItemDao.class).clone();
        dbHotNewsItemDaoConfig.initIdentityScope(type);

        dbBannerItemDaoConfig = daoConfigMap.get(DbBannerItemDao.class).clone();
        dbBannerItemDaoConfig.initIdentityScope(type);
        
        dBTopicItemDaoConfig = daoConfigMap.get(DBTopicItemDao.class).clone();
        dBTopicItemDaoConfig.initIdentityScope(type);
        
        dBTopicCommentDaoConfig = daoConfigMap.get(DBTopicCommentDao.class).clone();
        dBTopicCommentDaoConfig.initIdentityScope(type);
        
        dBStarDaoConfig = daoConfigMap.get(DBStarDao.class).clone();
        dBStarDaoConfig.initIdentityScope(type);
        
        dBStarDetailDaoConfig = daoConfigMap.get(DBStarDetailDao.class).clone();
        dBStarDetailDaoConfig.initIdentityScope(type);
        
        dBTopicCommentDraftDaoConfig = daoConfigMap.get(DBTopicCommentDraftDao.class).clone();
        dBTopicCommentDraftDaoConfig.initIdentityScope(type);
        
        dBTopicCommentRetryItemDaoConfig = daoConfigMap.get(DBTopicCommentRetryItemDao.class).clone();
        dBTopicCommentRetryItemDaoConfig.initIdentityScope(type);

        dbTopicMessageItemDaoConfig = daoConfigMap.get(DbTopicMessageItemDao.class).clone();
        dbTopicMessageItemDaoConfig.initIdentityScope(type);
        
        // The DAOs are created only after every config has its scope, since each DAO takes its
        // config and this session when constructed.
        dbProjectItemDao = new DbProjectItemDao(dbProjectItemDaoConfig, this);
        dbWelfaresItemDao = new DbWelfaresItemDao(dbWelfaresItemDaoConfig, this);
        dbMessageItemDao = new DbMessageItemDao(dbMessageItemDaoConfig, this);
        dbHotNewsItemDao = new DbHotNewsItemDao(dbHotNewsItemDaoConfig, this);
        dbBannerItemDao = new DbBannerItemDao(dbBannerItemDaoConfig, this);
        dBTopicItemDao = new DBTopicItemDao(dBTopicItemDaoConfig, this);
        dBTopicCommentDao = new DBTopicCommentDao(dBTopicCommentDaoConfig, this);
        dBStarDao = new DBStarDao(dBStarDaoConfig, this);
        dBStarDetailDao = new DBStarDetailDao(dBStarDetailDaoConfig, this);
        dBTopicCommentDraftDao = new DBTopicCommentDraftDao(dBTopicCommentDraftDaoConfig, this);
        dBTopicCommentRetryItemDao = new DBTopicCommentRetryItemDao(dBTopicCommentRetryItemDaoConfig, this);
        dbTopicMessageItemDao = new DbTopicMessageItemDao(dbTopicMessageItemDaoConfig, this);

        // The entity class becomes the key the base session uses for its generic insert, update,
        // delete and load calls, so each entity type maps to exactly one DAO.
        registerDao(DbProjectItem.class, dbProjectItemDao);
        registerDao(DbWelfaresItem.class, dbWelfaresItemDao);
        registerDao(DbMessageItem.class, dbMessageItemDao);
        registerDao(DbHotNewsItem.class, dbHotNewsItemDao);
        registerDao(DbBannerItem.class, dbBannerItemDao);
        registerDao(DBTopicItem.class, dBTopicItemDao);
        registerDao(DBTopicComment.class, dBTopicCommentDao);
        registerDao(DBStar.class, dBStarDao);
        registerDao(DBStarDetail.class, dBStarDetailDao);
        registerDao(DBTopicCommentDraft.class, dBTopicCommentDraftDao);
        registerDao(DBTopicCommentRetryItem.class, dBTopicCommentRetryItemDao);
        registerDao(DbTopicMessageItem.class, dbTopicMessageItemDao);
    }
    
    /**
     * Empties each DAO's identity cache, so later loads build objects from the database again
     * instead of returning instances already held in memory; the tables themselves are not
     * touched.
     */
    public void clear() {
    	dbProjectItemDaoConfig.getIdentityScope().clear();
    	dbWelfaresItemDaoConfig.getIdentityScope().clear();
    	dbMessageItemDaoConfig.getIdentityScope().clear();
    	dbHotNewsItemDaoConfig.getIdentityScope().clear();
        dbBannerItemDaoConfig.getIdentityScope().clear();
        dBTopicItemDaoConfig.getIdentityScope().clear();
        dBTopicCommentDaoConfig.getIdentityScope().clear();
        dBStarDaoConfig.getIdentityScope().clear();
        dBStarDetailDaoConfig.getIdentityScope().clear();
        dBTopicCommentDraftDaoConfig.getIdentityScope().clear();
        dBTopicCommentRetryItemDaoConfig.getIdentityScope().clear();
        dbTopicMessageItemDaoConfig.getIdentityScope().clear();
    }

    /**
     * Same DAO instance for the whole session; nothing here creates a new one.
     */
    public DbProjectItemDao getDbProjectItemDao() {
        return dbProjectItemDao;
    }

    public DbWelfaresItemDao getDbWelfaresItemDao() {
        return dbWelfaresItemDao;
    }

    public DbMessageItemDao getDbMessageItemDao() {
        return dbMessageItemDao;
    }

    public DbHotNewsItemDao getDbHotNewsItemDao() {
        return dbHotNewsItemDao;
    }

    public DbBannerItemDao getDbBannerItemDao() {
        return dbBannerItemDao;
    }

    public DBTopicItemDao getDBTopicItemDao() {
        return dBTopicItemDao;
    }

    public DBTopicCommentDao getDBTopicCommentDao() {
        return dBTopicCommentDao;
    }

    public DBStarDao getDBStarDao() {
        return dBStarDao;
    }

    public DBStarDetailDao getDBStarDetailDao() {
        return dBStarDetailDao;
    }

    public DBTopicCommentDraftDao getDBTopicCommentDraftDao() {
        return dBTopicCommentDraftDao;
    }

    public DBTopicCommentRetryItemDao getDBTopicCommentRetryItemDao() {
        return dBTopicCommentRetryItemDao;
    }

    public DbTopicMessageItemDao getDbTopicMessageItemDao() {
        return dbTopicMessageItemDao;
    }
}
