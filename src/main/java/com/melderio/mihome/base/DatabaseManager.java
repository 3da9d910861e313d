package com.melderio.mihome.base;

import com.melderio.mihome.application.DaemonApplication;
import com.melderio.mihome.greendao.gen.DaoMaster;
import com.melderio.mihome.greendao.gen.DaoSession;

import org.greenrobot.greendao.database.Database;

/**
 * Opens the app's SQLite database once and hands out the greenDAO master and session over it.
 * release() closes it (on logout); the next call opens it again.
 */
public class DatabaseManager {
    private static final String DB_NAME = "mihome.db";
    private static DatabaseManager instance;

    /**
     * Helper, master and session live and die together; release drops all three.
     */
    private OpenHelper helper;
    private DaoMaster daoMaster;
    private DaoSession daoSession;

    public static synchronized DatabaseManager getInstance() {
        if (instance == null) {
            instance = new DatabaseManager();
        }
        return instance;
    }

    public synchronized DaoMaster getDaoMaster() {
        if (daoMaster == null) {
            helper = new OpenHelper();
            // Opening the database creates the file or upgrades it, running onCreate or onUpgrade.
            daoMaster = new DaoMaster(helper.getWritableDb());
        }
        return daoMaster;
    }

    public synchronized DaoSession getDaoSession() {
        if (daoSession == null) {
            daoSession = getDaoMaster().newSession();
        }
        return daoSession;
    }

    /** Closes the database and drops the cached session, so no stale rows outlive a logout. */
    public synchronized void release() {
        // DAOs taken from the old session keep pointing at the closed database and must be fetched
        // again.
        daoSession = null;
        if (helper != null) {
            helper.close();
            helper = null;
        }
        daoMaster = null;
    }

    /** An upgrade adds the tables a newer schema has and keeps the rows already stored. */
    private static class OpenHelper extends DaoMaster.SchemaOpenHelper {
        OpenHelper() {
            // Uses the application context, so DaemonApplication.onCreate must have run.
            super(DaemonApplication.getAppContext(), DB_NAME);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // true makes the tables IF NOT EXISTS, so an existing table and its rows are left as
            // they are.
            DaoMaster.createAllTables(db, true);
        }
    }
}
