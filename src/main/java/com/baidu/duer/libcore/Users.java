package com.baidu.duer.libcore;

import com.baidu.duer.libcore.module.db.IEntity;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A user row of the libcore sample database.
 */
@DatabaseTable(tableName = "users")
public class Users implements IEntity {

    @DatabaseField(generatedId = true)
    int id;
}
