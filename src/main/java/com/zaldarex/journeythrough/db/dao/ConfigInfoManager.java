/*
 * Gives one shared access point to the stored configuration rows, keyed by an integer type id, on
 * top of the session that DaoSessionManager holds. The first getInstance call creates the object
 * and caches the config DAO from that session, and save, lookup and delete all go through that
 * cached DAO.
 */
package com.zaldarex.journeythrough.db.dao;

import com.zaldarex.journeythrough.db.entity.ConfigInfo;
import com.zaldarex.journeythrough.db.gen.ConfigInfoDao;
import com.zaldarex.journeythrough.db.gen.DaoSession;

public class ConfigInfoManager {
    private static volatile ConfigInfoManager instance;
    private DaoSession daoSession;
    private ConfigInfoDao configInfoDao;

    private ConfigInfoManager() {
    }

    public static ConfigInfoManager getInstance() {
        if (instance == null) {
            synchronized (ConfigInfoManager.class) {
                if (instance == null) {
                    instance = new ConfigInfoManager();
                    instance.daoSession = DaoSessionManager.getInstance().getDaoSession();
                    instance.configInfoDao = instance.daoSession.getConfigInfoDao();
                }
            }
        }
        return instance;
    }

    public void save(ConfigInfo info) {
        configInfoDao.insertOrReplace(info);
    }

    public ConfigInfo getByTypeId(int typeId) {
        // unique() gives null when no row has this type id and throws if several do, so callers
        // count on at most one row per type.
        return configInfoDao.queryBuilder().where(ConfigInfoDao.Properties.TypeId.eq(typeId)).unique();
    }

    public void deleteByTypeId(int typeId) {
        configInfoDao.queryBuilder()
                .where(ConfigInfoDao.Properties.TypeId.eq(typeId))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
        // The delete above bypasses the identity cache, so clearing the cache stops later lookups
        // from returning a deleted row's cached object.
        detachEntities();
    }

    public void detachEntities() {
        configInfoDao.detachAll();
    }
}
