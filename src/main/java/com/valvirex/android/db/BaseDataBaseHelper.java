/*
 * Base class for ORMLite SQLite helpers. When the database version changes, it reads the stored
 * LoginResponse row and passes its security key and identity to LoginInfoUtil. Its onUpgrade
 * alters no tables, and subclasses provide the rest of the helper.
 */
package com.valvirex.android.db;

import com.j256.ormlite.dao.Dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.log.L;

import com.valvirex.android.rest.model.LoginInfoUtil;
import com.valvirex.android.rest.model.LoginResponse;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;

public abstract class BaseDataBaseHelper extends OrmLiteSqliteOpenHelper {
    
    public BaseDataBaseHelper(Context context, String databaseName,
            SQLiteDatabase.CursorFactory factory, int databaseVersion) {
        super(context, databaseName, factory, databaseVersion);
    }
    
  /**
   * Any failure from getDao or the query is logged and swallowed, so onUpgrade still returns
   * normally.
   */
  private void saveSecurityKey() {
    L.i("BaseDataBaseHelper saveSecurityKey");
    try {
      Dao<LoginResponse, Long> loginDao = getDao(LoginResponse.class);
      if (loginDao != null) {
        // Only the row with id 1 is read; if it is absent, nothing is stored.
        LoginResponse loginResponse = loginDao.queryForId(1L);
        if (loginResponse != null) {
          LoginInfoUtil.storeLoginInfo(loginResponse.getSecurityKey(), loginResponse.getIndentity());
        }
      }
    } catch (Exception e) {
      L.e("BaseDataBaseHelper saveSecurityKey error", e);
    }
  }
  @Override
  public void onUpgrade(SQLiteDatabase sqliteDatabase,
                        ConnectionSource connectionSource, int oldVersion,
                        int newVersion) {
    L.i("BaseDataBaseHelper onUpgrade oldVersion:" + oldVersion + ", newVersion:" + newVersion);
    // Runs on every version change, so the login data is re-stored whatever the old and new
    // versions are.
    saveSecurityKey();
  }
}
