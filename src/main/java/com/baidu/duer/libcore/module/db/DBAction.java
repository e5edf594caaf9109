/*
 * Implements generic entity storage over ORMLite. Every call first fetches the DAO that the shared
 * DbHelper returns for the entity class, then runs one DAO operation. Methods declared to throw
 * SQLException pass errors up unchanged. The others catch any exception, print it, close the
 * DbHelper, log, and answer with a failure value (false, null or -1). Entity overloads take the
 * class from the entity itself, and list overloads take it from the first element.
 */
package com.baidu.duer.libcore.module.db;

import android.util.Log;

import com.baidu.duer.libcore.util.ConsoleLogger;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedDelete;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.PreparedUpdate;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

public class DBAction<T extends IEntity> implements IDbAction<T> {

    /**
     * Shared helper fetched once per instance; every DAO and the database name come from it.
     */
    DbHelper dbHelper = DbHelper.getInstance();

    @Override
    public long countOf(Class<T> classes) throws SQLException {
        Dao<T, String> dao = this.getDao(classes);
        return dao.countOf();

    }

    @Override
    public int delete(Class<T> classes, PreparedDelete<T> pd) throws SQLException {
        Dao<T, String> dao = this.getDao(classes);
        return dao.delete(pd);
    }

    @Override
    public boolean delete(T entry) {
        // The cast is unchecked: getDao returns a raw Dao chosen by the entry's runtime class.
        Dao<T, String> dao = (Dao<T, String>) this.getDao(entry.getClass());
        // Stays 0 if the delete throws, so a failure yields false.
        int result = 0;

        try {
            result = dao.delete(entry);
        } catch (Exception e) {
            e.printStackTrace();
            if (dbHelper != null) {
                dbHelper.close();
            }
            Log.e("DBAction", "delete----dbHelper.close();");
        }

        // True only if at least one row was removed; an entry with no matching row gives false.
        return result > 0;
    }

    @Override
    public boolean delete(List<T> entryList) {
        if (entryList == null || entryList.isEmpty())
            return false;

        // The first element's class picks the DAO used for the whole list.
        Dao<T, String> dao = this.getDao(entryList.get(0).getClass());
        int result = 0;

        try {
            result = dao.delete(entryList);
        } catch (Exception e) {
            e.printStackTrace();
            if (dbHelper != null) {
                dbHelper.close();
            }
            Log.e("DBAction", "delete----dbHelper.close();");
            return false;
        }

        // Unlike the single-entry delete, a call that removed zero rows still returns true; only
        // an exception gives false.
        return result >= 0;
    }

    @Override
    public boolean deleteById(Class<T> classes, String id) {
        Dao<T, String> dao = this.getDao(classes);
        int result = 0;

        try {
            result = dao.deleteById(id);
        } catch (Exception e) {
            e.printStackTrace();
            if (dbHelper != null) {
                dbHelper.close();
            }
            Log.e("DBAction", "deleteById---dbHelper.close();");
        }

        // True only when exactly one row matched the id.
        return result == 1;
    }

    @Override
    public boolean drop(Class<T> classes) {
        try {
            dbHelper.dropTable(classes);
        } catch (Exception e) {
            // Errors here are logged only; the DbHelper is not closed, unlike the other catch
            // blocks.
            ConsoleLogger.printException(DBAction.class, e);
            return false;
        }

        return true;
    }

    @Override
    public Dao getDao(Class<? extends IEntity> clazz) {
        return dbHelper.getEntityDao(clazz);
    }

    @Override
    public String getDbName() {
        // Null when no helper is present.
        return this.dbHelper == null ? null : this.dbHelper.getDatabaseName();
    }

    @Override
    public boolean isExists(Class<T> classes, String key) {
        Dao<T, String> dao = this.getDao(classes);

        try {
            return dao.idExists(key);
        } catch (Exception e) {
            e.printStackTrace();
            if (dbHelper != null) {
                dbHelper.close();
            }
            Log.e("DBAction", "isExists --- dbHelper.close();");
        }

        // Reached only after an exception; a missing id returns false directly from idExists
        // above.
        return false;
    }

    @Override
    public boolean isTableExsits(Class<T> classes) throws SQLException {
        Dao<T, String> dao = this.getDao(classes);

        return dao.isTableExists();
    }

    @Override
    public List<T> query(Class<T> classes, PreparedQuery<T> preparedQuery) throws SQLException {
        Dao<T, String> dao = this.getDao(classes);
        return dao.query(preparedQuery);
    }

    @Override
    public List<T> query(Class<T> classes, Map<String, String> param) throws Exception {
        // An empty or null map raises an Error rather than returning all rows.
        if (param == null || param.size() == 0)
            throw new Error("params can not be null");
        Dao<T, String> dao = this.getDao(classes);
        QueryBuilder<T, String> queryBuilder = dao.queryBuilder();
        Where<T, String> where = queryBuilder.where();

        // Each entry adds an equality clause on the column named by its key.
        for (Map.Entry<String, String> entry : param.entrySet()) {
            where.eq(entry.getKey(), entry.getValue());
        }
        // and(n) joins the last n clauses; e.g. {name=a, age=3} gives eq, eq, and(2), meaning
        // name='a' AND age='3'. With one entry the single clause stands alone.
        if (param.size() > 1) {
            where.and(param.size());
        }

        // Delegates to the prepared-query overload, so SQL errors propagate instead of closing the
        // helper.
        return this.query(classes, queryBuilder.prepare());

    }

    @Override
    public List<T> queryAll(Class<T> classes) {

        Dao<T, String> dao = this.getDao(classes);
        try {
            return dao.queryForAll();
        } catch (Exception e) {
            e.printStackTrace();
            if (dbHelper != null) {
                dbHelper.close();
            }
            Log.e("DBAction", "queryAll + dbHelper.close();");
        }

        // Null, not an empty list, signals a failure; callers must check for it.
        return null;
    }

    @Override
    public List<T> queryForEq(Class<T> classes, String fieldName, String value) {
        Dao<T, String> dao = this.getDao(classes);
        try {
            return dao.queryForEq(fieldName, value);
        } catch (Exception e) {
            e.printStackTrace();
            if (dbHelper != null) {
                dbHelper.close();
            }
            Log.e("DBAction", "queryForEq --- dbHelper.close();");
        }
        return null;
    }

    @Override
    public List<T> queryForFieldValues(Class<T> classes, Map<String, Object> map) {
        Dao<T, String> dao = this.getDao(classes);
        try {
            return dao.queryForFieldValues(map);
        } catch (Exception e) {
            e.printStackTrace();
            if (dbHelper != null) {
                dbHelper.close();
            }
            Log.e("DBAction", "queryForFieldValues ---dbHelper.close();");
        }

        return null;
    }

    @Override
    public int save(List<T> entryList) {
        // An empty or null list returns -1, the same value as a failure, so callers cannot tell
        // them apart.
        if (entryList == null || entryList.isEmpty())
            return -1;

        Dao<T, String> dao = (Dao<T, String>) this.getDao(entryList.get(0).getClass());
        try {
            // Returns the row count ORMLite reports for the batch insert.
            return dao.create(entryList);
        } catch (Exception e) {
            e.printStackTrace();
            if (dbHelper != null) {
                dbHelper.close();
            }
            Log.e("DBAction", "save----dbHelper.close();");
        }

        return -1;
    }

    @Override
    public boolean save(T entry) {
        Dao<T, String> dao = (Dao<T, String>) this.getDao(entry.getClass());
        try {
            // True only if the insert reported exactly one row.
            return dao.create(entry) == 1;
        } catch (Exception e) {
            e.printStackTrace();
            if (dbHelper != null) {
                dbHelper.close();
            }
            Log.e("DBAction", "save---dbHelper.close();");
        }

        return false;
    }

    @Override
    public int update(Class<T> classes, PreparedUpdate<T> pu) throws SQLException {
        Dao<T, String> dao = this.getDao(classes);
        return dao.update(pu);
    }

    /**
     * 将指定列更新为 value
     *
     * @return int 更新的行数，出错时返回 -1
     */
    public int update(Class<T> entryClass, String fileds, String value) {
        Dao<T, String> dao = this.getDao(entryClass);
        UpdateBuilder<T, String> b = dao.updateBuilder();

        try {
            // Sets the named column to value on every row, since no where clause is added.
            b.updateColumnValue(fileds, value);
            // Runs through the prepared-update overload; its SQLException is caught below and
            // turns into -1.
            return this.update(entryClass, b.prepare());
        } catch (Exception e) {
            e.printStackTrace();
            if (dbHelper != null) {
                dbHelper.close();
            }
            Log.e("DBAction", "update + dbHelper.close();");
        }

        return -1;
    }

    @Override
    public boolean update(T entry) {
        Dao<T, String> dao = (Dao<T, String>) this.getDao(entry.getClass());
        int result = 0;
        try {
            result = dao.update(entry);
        } catch (Exception e) {
            e.printStackTrace();
            if (dbHelper != null) {
                dbHelper.close();
            }
            Log.e("DBAction", "update----dbHelper.close();");
        }
        // False when no row matched or the update threw.
        return result == 1;
    }

}
