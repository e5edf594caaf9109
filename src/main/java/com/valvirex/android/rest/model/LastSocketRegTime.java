/*
 * An ORMLite table row that holds two timestamps. The id field starts at 0 on a new instance, so
 * it must be set through setId for the row to use the STATIC_ID key of 1.
 */
package com.valvirex.android.rest.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class LastSocketRegTime {

    public static final long STATIC_ID = 1;

    /**
     * Primary key, so saving with the same id targets a single row.
     */
    @DatabaseField(id = true)
    private long id;
    @DatabaseField
    private long wsLastTimestamp;
    @DatabaseField
    private long lastSyncDataTimestamp;

    public LastSocketRegTime() {
    }

    public long getId() {
        return id;
    }

    public long getLastSyncDataTimestamp() {
        return lastSyncDataTimestamp;
    }

    public long getWsLastTimestamp() {
        return wsLastTimestamp;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLastSyncDataTimestamp(long lastSyncDataTimestamp) {
        this.lastSyncDataTimestamp = lastSyncDataTimestamp;
    }

    public void setWsLastTimestamp(long wsLastTimestamp) {
        this.wsLastTimestamp = wsLastTimestamp;
    }
}
