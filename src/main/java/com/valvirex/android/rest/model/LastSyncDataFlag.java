/*
 * An ORMLite row that holds one contact version number. Its id starts at 0 and must be set to
 * STATIC_ID through setId to use key 1.
 */
package com.valvirex.android.rest.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class LastSyncDataFlag {

    public static final long STATIC_ID = 1;
    @DatabaseField(id = true)
    private long id;
    /**
     * Starts at 0 on a new instance until it is set or loaded from the table.
     */
    @DatabaseField
    private long lastSyncEnContactVersion;

    public LastSyncDataFlag() {
    }

    public long getId() {
        return id;
    }

    public long getLastSyncEnContactVersion() {
        return lastSyncEnContactVersion;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLastSyncEnContactVersion(long lastSyncEnContactVersion) {
        this.lastSyncEnContactVersion = lastSyncEnContactVersion;
    }
}
