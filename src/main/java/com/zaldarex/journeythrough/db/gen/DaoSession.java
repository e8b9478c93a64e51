/*
 * Per-session holder of the two DAOs. The constructor clones each DAO's config from the master's
 * map, so the identity scope set here stays private to this session. It then builds the DAOs on
 * those clones and registers each under its entity class, so that the session's generic calls can
 * find the right DAO.
 */
package com.zaldarex.journeythrough.db.gen;

import com.zaldarex.journeythrough.db.entity.ConfigInfo;
import com.zaldarex.journeythrough.db.entity.UserInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig configInfoDaoConfig;
    private final DaoConfig userInfoDaoConfig;

    private final ConfigInfoDao configInfoDao;
    private final UserInfoDao userInfoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // get returns null for a DAO class the master never registered, and this line then throws
        // a NullPointerException.
        configInfoDaoConfig = daoConfigMap.get(ConfigInfoDao.class).clone();
        configInfoDaoConfig.initIdentityScope(type);

        userInfoDaoConfig = daoConfigMap.get(UserInfoDao.class).clone();
        userInfoDaoConfig.initIdentityScope(type);

        configInfoDao = new ConfigInfoDao(configInfoDaoConfig, this);
        userInfoDao = new UserInfoDao(userInfoDaoConfig, this);

        // Registering by entity class lets the session's insert, load and delete methods route to
        // the right DAO.
        registerDao(ConfigInfo.class, configInfoDao);
        registerDao(UserInfo.class, userInfoDao);
    }

    public ConfigInfoDao getConfigInfoDao() {
        return configInfoDao;
    }

    public UserInfoDao getUserInfoDao() {
        return userInfoDao;
    }

}
