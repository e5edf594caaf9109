package com.baidu.duer.libcore.module.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.io.File;
import java.sql.SQLException;

/**
 * The one database of the entities a DbConfiguration lists; init must run before getInstance
 * gives a helper.
 */
public class DbHelper extends OrmLiteSqliteOpenHelper {
    private static DbHelper instance;
    private final DbConfiguration configuration;

    private DbHelper(Context context, DbConfiguration configuration) {
        super(context, TextUtils.isEmpty(configuration.getDbFolderPath()) ? configuration.getDbName()
                        : new File(configuration.getDbFolderPath(), configuration.getDbName()).getPath(),
                null, configuration.getDbVersion());
        this.configuration = configuration;
    }

    public static synchronized void init(Context context, DbConfiguration configuration) {
        if (instance == null) {
            instance = new DbHelper(context.getApplicationContext(), configuration);
        }
    }

    public static DbHelper getInstance() {
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            for (Class<? extends IEntity> entity : configuration.getEntityList()) {
                TableUtils.createTableIfNotExists(connectionSource, entity);
            }
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        onCreate(database, connectionSource);
    }

    public Dao getEntityDao(Class<? extends IEntity> clazz) {
        try {
            return getDao(clazz);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    public void dropTable(Class<? extends IEntity> clazz) throws SQLException {
        TableUtils.dropTable(getConnectionSource(), clazz, true);
    }
}
