/*
 * Manages the shared system SQLite database with three ORMLite tables: login records, welcome
 * operations and one business server row. A single static instance is handed out by getHelper, and
 * a usage counter keeps it open until every getHelper call has been matched by a close. DAOs are
 * created lazily and cleared on the final close. Login methods update the active and lastLoginUser
 * flags that getActiveUser and getLastLoginUser query.
 */
package com.valvirex.vulture.db.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.log.L;

import com.valvirex.android.db.SystemTable;
import com.valvirex.android.rest.model.BusinessServer;
import com.valvirex.android.rest.model.WelcomeOperation;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class MasterDBHelper extends OrmLiteSqliteOpenHelper {

    /**
     * Schema version passed to the open helper; a higher stored version would trigger onUpgrade.
     */
    private static final int db_V = 6;

    private static final String SYS_DB_NAME = "nemoappsys.db";

    // System database table
    private Dao<SystemTable, Long> systemTableDao;

    private Dao<WelcomeOperation, Long> welcomeOperationDao;

    private long lastLoginId = -1;

    private Dao<BusinessServer, Long> mainServerDao;

    /**
     * Counts getHelper calls not yet matched by close; shared by all callers of the singleton.
     */
    private final static AtomicInteger usageCounter = new AtomicInteger(0);

    private static MasterDBHelper helper = null;

    public MasterDBHelper(Context context) {
        super(context, SYS_DB_NAME, null, db_V);
    }

    /**
     * Every call increments the counter, even when the instance already exists, so each call needs
     * its own close.
     */
    public synchronized static MasterDBHelper getHelper(Context context) {
        if (helper == null) {
            helper = new MasterDBHelper(context);
        }
        usageCounter.incrementAndGet();
        return helper;
    }

    /**
     * Cached after the first success. On SQLException it logs and returns null, and the next call
     * tries again.
     */
    private Dao<BusinessServer, Long> getMainServerDao() {
        if (mainServerDao == null) {
            try {
                mainServerDao = getDao(BusinessServer.class);
            } catch (SQLException e) {
                L.e("sql exception, ", e);
            }
        }
        return mainServerDao;
    }

    @Override
    public void close() {
        // Only the close that brings the counter to zero closes the database. It clears the DAOs
        // and the singleton so the next getHelper builds a fresh instance.
        synchronized (MasterDBHelper.class) {
            if (usageCounter.decrementAndGet() == 0) {
                super.close();
                systemTableDao = null;
                welcomeOperationDao = null;
                mainServerDao = null;
                helper = null;
            }
        }
    }

    public SystemTable getActiveUser() {
        L.i(">>getActiveUser");
        SystemTable activeUser = null;
        try {
            // If several rows are marked active, the first returned wins. No rows or an exception
            // gives null.
            List<SystemTable> activeUsers = getSystemTableDao().queryForEq("active", true);
            if (activeUsers != null && activeUsers.size() >= 1) {
                activeUser = activeUsers.get(0);
            }
        } catch (Exception e) {
            L.e("sql exception, ", e);
        }
        L.i("<<getActiveUser:" + activeUser);
        return activeUser;
    }

    public BusinessServer getBusinessServer() {
        try {
            // Reads the fixed row with id 1 that setMainServer writes.
            List<BusinessServer> mainServers = getMainServerDao().queryForEq("id", 1L);
            if (mainServers!= null && mainServers.size() > 0) {
                return mainServers.get(0);
            }
        } catch (SQLException e) {
            L.e("sql error", e);
        }

        return null;
    }

    public long getLastLoginId() {
        return lastLoginId;
    }

    public SystemTable getLastLoginUser() {
        L.i(">>getLastLoginUser");
        SystemTable lastUser = null;
        try {
            List<SystemTable> users = getSystemTableDao().queryForEq("lastLoginUser", true);
            // Requires exactly one matching row. Zero rows or more than one give null.
            if (users != null && users.size() == 1) {
                lastUser = users.get(0);
            }
        } catch (SQLException e) {
            L.e("sql exception, ", e);
        }
        L.i(">>getLastLoginUser:" + lastUser);
        return lastUser;
    }

    public Dao<SystemTable, Long> getSystemTableDao() {
        if (systemTableDao == null) {
            try {
                systemTableDao = getDao(SystemTable.class);
            } catch (SQLException e) {
                L.e("sql exception, ", e);
            }
        }
        return systemTableDao;
    }

    public Dao<WelcomeOperation, Long> getWelcomeOperationDao() {
        if (welcomeOperationDao == null) {
            try {
                welcomeOperationDao = getDao(WelcomeOperation.class);
            } catch (SQLException e) {
                L.e("sql exception, ", e);
            }
        }
        return welcomeOperationDao;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        try {
            // Creates all three tables when the database file is first made. A failure is only
            // logged.
            TableUtils.createTable(connectionSource, SystemTable.class);
            TableUtils.createTable(connectionSource, WelcomeOperation.class);
            TableUtils.createTable(connectionSource, BusinessServer.class);
        } catch (SQLException e) {
            L.e("Unable to create datbases", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion,
                          int newVersion) {
        // Only logs, so tables and data stay as they were across version changes.
        L.i("SharedDbHelper, upgrade database from version " + oldVersion + " to new "
                + newVersion);
    }

    public void setMainServer(BusinessServer mainServer) {
        if (mainServer != null) {
            try {
                // Forces id 1 so createOrUpdate always replaces the single stored server row.
                mainServer.setId(1L);
                getMainServerDao().createOrUpdate(mainServer);
            } catch (SQLException e) {
                L.e("sql error", e);
            }
        }
    }

    public void setUserLoggedIn(long userId) {

        try {
            UpdateBuilder<SystemTable, Long> builder = getSystemTableDao().updateBuilder();
            // No where clause, so every row loses both flags before one user is marked below.
            builder.updateColumnValue("active", false);
            builder.updateColumnValue("lastLoginUser", false);
            builder.update();

            // An existing row gets both flags set. A new id gets a row from the constructor, with
            // whatever flag values it sets.
            List<SystemTable> allUsers = getSystemTableDao().queryForEq("userId", userId);
            if (null != allUsers && allUsers.size() != 0) {
                SystemTable user = allUsers.get(0);
                user.setActive(true);
                user.setLastLoginUser(true);
                getSystemTableDao().update(user);
            } else {
                SystemTable newUser = new SystemTable(userId);
                getSystemTableDao().create(newUser);
            }

        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }

    public void setUserLogout(long userId) {

        try {
            UpdateBuilder<SystemTable, Long> builder = getSystemTableDao().updateBuilder();
            // Limited to this user's row. It stays lastLoginUser, so getLastLoginUser can still
            // find it after logout.
            builder.updateColumnValue("active", false);
            builder.updateColumnValue("lastLoginUser", true);
            builder.where().eq("userId", userId);
            builder.update();
        } catch (SQLException e) {
            L.e("sql error", e);
        }
    }
}
