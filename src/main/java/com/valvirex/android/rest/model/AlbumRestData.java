/*
 * A plain, unannotated form of an album's fields, with no nemoid or hasRead and no database
 * mapping. Items are a plain List of AlbumItem rather than Album's foreign collection. Parcelling
 * writes the whole object as one Serializable and CREATOR casts it back, so every field, items
 * included, goes through Java serialization.
 */
package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class AlbumRestData implements Serializable,Parcelable {

    /**
     * Serialization checks this id when reading an object back, so objects written and read by the
     * same build always match.
     */
    private static final long serialVersionUID = 1L;
    private String recordid;
    private long operator;
    private long count;
    private long timestamp;
    private String channel;
    private List<AlbumItem> items;

    public AlbumRestData(){

    }

    public String getChannel() {
        return channel;
    }

    public long getCount() {
        return count;
    }

    public List<AlbumItem> getItems() {
        return items;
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

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public void setItems(List<AlbumItem> items) {
        this.items = items;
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
        // Prints each item through AlbumItem.toString, which in turn prints that item's album.
        return AlbumRestData.class.getSimpleName() + "[recordid=" + recordid + ",count=" + count
                + ",timestamp=" + timestamp + ",channel=" + channel + ",operator=" + operator + ",items=" + items + "]";
    }

    /** 
     * 实现Parcelable的writeToParcel方法 * 
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the object as one Serializable; flags are not used. createFromParcel expects
        // exactly this single value.
        dest.writeSerializable(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<AlbumRestData> CREATOR = new Parcelable.Creator<AlbumRestData>() {
        @Override
        public AlbumRestData createFromParcel(Parcel source) {
            return (AlbumRestData) source.readSerializable();
        }

        @Override
        public AlbumRestData[] newArray(int size) {
            return new AlbumRestData[size];
        }
    };

}
