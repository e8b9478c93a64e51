/*
 * Puts the user table DAO from the shared session behind a lazily created singleton for saving,
 * listing and looking up users. The logged-in user is the row whose token column is not null.
 */
package com.zaldarex.journeythrough.db.dao;

import com.zaldarex.journeythrough.db.entity.UserInfo;
import com.zaldarex.journeythrough.db.gen.DaoSession;
import com.zaldarex.journeythrough.db.gen.UserInfoDao;

import java.util.List;

public class UserInfoManager {

    private static volatile UserInfoManager instance;
    private DaoSession daoSession;
    private UserInfoDao userInfoDao;

    private UserInfoManager() {
    }

    public static UserInfoManager getInstance() {
        if (instance == null) {
            synchronized (UserInfoManager.class) {
                if (instance == null) {
                    instance = new UserInfoManager();
                    instance.daoSession = DaoSessionManager.getInstance().getDaoSession();
                    instance.userInfoDao = instance.daoSession.getUserInfoDao();
                }
            }
        }
        return instance;
    }

    public void save(UserInfo info) {
        // insertOrReplace writes a new row or overwrites the row with the same key, while update
        // expects the row to exist already.
        userInfoDao.insertOrReplace(info);
    }

    public List<UserInfo> loadAll() {
        return userInfoDao.queryBuilder().build().list();
    }

    public UserInfo getLoggedInUser() {
        // unique() returns null when no user has a token and throws if more than one does.
        return userInfoDao.queryBuilder().where(UserInfoDao.Properties.Token.isNotNull()).unique();
    }

    public void update(UserInfo info) {
        userInfoDao.update(info);
    }

    public UserInfo getById(long id) {
        return userInfoDao.queryBuilder().where(UserInfoDao.Properties.Id.eq(id)).unique();
    }
}
