/*
 * An ORMLite table row for one album record, keyed by recordid, whose AlbumItem children are
 * reached through a foreign collection. AlbumDataBuilder fills the scalar fields from a
 * NotificationContent, and each AlbumItem points back here through its album field, which is how
 * ORMLite finds the rows for items. The class crosses Android component boundaries by writing
 * itself into the Parcel as a single Serializable, and CREATOR reads it back the same way, so both
 * directions rely on Java serialization rather than field-by-field parcelling.
 */
package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable
public class Album implements Serializable,Parcelable {

    private static final long serialVersionUID = -2478736019232610647L;

    /**
     * Column-name constants for building queries. They equal the field names because these fields
     * set no columnName, and ORMLite then uses the field name as the column.
     */
    public static final String OPERATE_FIELD = "operator";
    
    public static final String TIMESTAMP_FIELD = "timestamp";
    
    public static final String NEMOID_FIELD = "nemoid";
    
    public static final String HASREAD_FIELD = "hasRead";
    
    public static final String RECORDID_FIELD = "recordid";
	
    private final String Channel_App = "app";
    private final String Channel_Weixin = "weixin";
    
    /**
     * The primary key, so two albums with the same recordid map to one row.
     */
    @DatabaseField(id = true)
    private String   recordid;
    @DatabaseField
    private long     operator;
    @DatabaseField
    private long     nemoid;
    @DatabaseField
    private long     count;
    @DatabaseField
    private long     timestamp;
    @DatabaseField
    private String   channel;
    /**
     * Starts false, and AlbumDataBuilder never sets it, so a freshly built album is stored with
     * false.
     */
    @DatabaseField
    private boolean  hasRead;
    /**
     * eager=true makes ORMLite load every AlbumItem row whose foreign album column matches this
     * recordid whenever an album is read.
     */
    @ForeignCollectionField(eager=true)
    private ForeignCollection<AlbumItem> items;
    
    /**
     * ORMLite needs this no-arg constructor to build objects from the rows it reads.
     */
    public Album(){
        
    }
    
    public long getCount() {
        return count;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    public String getChannel() {
        return channel;
    }
    
    public ForeignCollection<AlbumItem> getItems() {
        return items;
    }
    
    public long getNemoid() {
        return nemoid;
    }
    
    public long getOperator() {
        return operator;
    }
    
    public String getRecordid() {
        return recordid;
    }
    
    public long getTimestamp() {
        return timestamp;
    }

    public boolean isHasRead() {
        return hasRead;
    }
    
    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public void setHasRead(boolean hasRead) {
        this.hasRead = hasRead;
    }

    public void setItems(ForeignCollection<AlbumItem> items) {
        this.items = items;
    }
    
    public void setNemoid(long nemoid) {
        this.nemoid = nemoid;
    }
    
    public void setOperator(long operator) {
        this.operator = operator;
    }
    
    public void setRecordid(String recordid) {
        this.recordid = recordid;
    }
    
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
    
    @Override
    public String toString() {
        return "Album{" +
                "Channel_App='"+Channel_App+ '\'' + ", Channel_Weixin='"+Channel_Weixin+ '\'' +
                ", recordid='" + recordid + '\'' +
                ", operator=" + operator +
                ", nemoid=" + nemoid +
                ", count=" + count +
                ", timestamp=" + timestamp +
                ", channel='" + channel + '\'' +
                ", hasRead=" + hasRead +
                ", items=" + items +
                '}';
    }
    /**
     * 用于完成序列化操作 
     */
    public static final android.os.Parcelable.Creator<Album> CREATOR = new Creator<Album>() {

        // The reverse of writeToParcel. The cast holds only because writeToParcel writes this
        // object as a single Serializable and nothing else.
        @Override
        public Album createFromParcel(Parcel source) {
            return (Album) source.readSerializable();
        }

        @Override
        public Album[] newArray(int size) {
            return new Album[size];
        }
        
    };

    /** 
     * 实现Parcelable的writeToParcel方法 * 
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Serializes the whole object, including the items field, into the parcel; flags are not
        // used.
        dest.writeSerializable(this);
    }
}
