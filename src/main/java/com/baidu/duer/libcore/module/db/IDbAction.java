/*
 * Contract for generic create, read, update and delete on IEntity types, with DAOs looked up per
 * class. Methods that declare SQLException pass database errors to the caller; the rest report
 * failure through their return value.
 */
package com.baidu.duer.libcore.module.db;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedDelete;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.PreparedUpdate;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

public interface IDbAction<T extends IEntity> {

    long countOf(Class<T> entryClass) throws SQLException;

    int delete(Class<T> entryClass, PreparedDelete<T> pd) throws SQLException;

    boolean deleteById(Class<T> entryClass, String key);

    boolean delete(T entry);

    boolean delete(List<T> entryList);

    boolean drop(Class<T> entryClass);

    /**
     * Returns a raw Dao, so callers cast it to the key and entity types they need.
     */
    Dao getDao(Class<? extends IEntity> clazz);

    String getDbName();

    boolean isExists(Class<T> entryClass, String key);

    boolean isTableExsits(Class<T> entryClass) throws SQLException;

    List<T> query(Class<T> entryClass, PreparedQuery<T> preparedQuery) throws SQLException;

    /**
     * Matches rows where every map key column equals its value.
     */
    List<T> query(Class<T> entryClass, Map<String, String> param) throws Exception;

    List<T> queryAll(Class<T> entryClass);

    List<T> queryForEq(Class<T> entryClass, String fileds, String value);

    List<T> queryForFieldValues(Class<T> entryClass, Map<String, Object> fieldValues);

    /**
     * DBAction returns the created row count, or -1 for empty input or failure.
     */
    int save(List<T> entryList);

    boolean save(T entity);

    int update(Class<T> entryClass, PreparedUpdate<T> pu) throws SQLException;

    boolean update(T entry);
}
