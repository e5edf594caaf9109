/*
 * Describes one server record that ORMLite stores as a table row, holding a server type, a
 * primary-key id, a DNS string, an expiry time and a cache-update time behind plain getters and
 * setters. Only the fields annotated with @DatabaseField become columns, so the static constants
 * are never stored.
 */
package com.valvirex.android.rest.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class BusinessServer {

    /**
     * Fixed id value; because id is the primary key, every record given this value maps to the
     * same single row.
     */
    public final static long STATIC_ID =1;

    /**
     * Named values for serverType; the field itself accepts any int and nothing here checks it
     * against these.
     */
    public final static int SERVER_TYPE_BJ = 0;
    public final static int SERVER_TYPE_GZ = 1;

    @DatabaseField
    private int serverType;

    /**
     * id = true makes this column the primary key, so no two stored rows can share an id.
     */
    @DatabaseField(id = true)
    private long id;

    @DatabaseField
    private String dns;

    // 有效期的截至时间
    @DatabaseField
    private long expire;

    // cache time 缓存的更新时间
    @DatabaseField
    private long cachetime;

    public long getCachetime() {
        return cachetime;
    }

    public String getDns() {
        return dns;
    }

    public long getExpire() {
        return expire;
    }

    public long getId() {
        return id;
    }

    public int getServerType() {
        return serverType;
    }

    public void setCachetime(long cachetime) {
        this.cachetime = cachetime;
    }

    public void setDns(String dns) {
        this.dns = dns;
    }

    public void setExpire(long expire) {
        this.expire = expire;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setServerType(int serverType) {
        this.serverType = serverType;
    }

    @Override
    public String toString() {
        // The output is labelled "Config" and leaves out serverType.
        return "Config{" +
                "id=" + id +
                ", dns =" + dns +
                ", expire =" + expire+
                ", cachetime =" + cachetime+
                '}';
    }
}
