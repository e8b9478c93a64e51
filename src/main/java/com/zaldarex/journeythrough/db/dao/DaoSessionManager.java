/*
 * Opens the app database through DbOpenHelper and hands out the DaoSession that the per-table
 * managers take their DAOs from. getDaoSession opens the database on first use.
 */
package com.zaldarex.journeythrough.db.dao;

import com.zaldarex.journeythrough.AppApplication;
import com.zaldarex.journeythrough.db.DbOpenHelper;
import com.zaldarex.journeythrough.db.gen.DaoMaster;
import com.zaldarex.journeythrough.db.gen.DaoSession;

public class DaoSessionManager {
    private DbOpenHelper helper;
    private DaoMaster daoMaster;
    private DaoSession daoSession;
    private static DaoSessionManager instance;

    private DaoSessionManager() {
    }

    public static DaoSessionManager getInstance() {
        if (instance == null) {
            synchronized (DaoSessionManager.class) {
                if (instance == null) {
                    instance = new DaoSessionManager();
                }
            }
        }
        return instance;
    }

    public synchronized void initDatabase() {
        if (helper == null) {
            helper = new DbOpenHelper(AppApplication.getAppContext(), "goldccm_db", null);
        }
        // Each call builds a fresh DaoMaster and session over the reused helper and replaces the
        // stored session. Managers that already cached DAOs keep the old ones.
        daoMaster = new DaoMaster(helper.getWritableDatabase());
        daoSession = daoMaster.newSession();
    }

    public synchronized DaoSession getDaoSession() {
        if (helper == null) {
            initDatabase();
        }
        return daoSession;
    }
}
