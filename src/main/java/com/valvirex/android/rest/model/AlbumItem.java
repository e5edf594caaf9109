/*
 * An ORMLite row for one media entry of an album, keyed by its own id and linked to its parent
 * Album through a foreign column. Before storage, AlbumDataBuilder stamps each item with the
 * parent's recordid and Album reference, so both fields identify the same parent. Album's eager
 * foreign collection relies on that foreign column to gather its items. Parcelling goes through
 * Java serialization of the whole object, album reference included.
 */
package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 相册数据
 */
@DatabaseTable
public class AlbumItem implements Serializable,Parcelable {

    private static final long serialVersionUID = -2478736019232610647L;
    
    /**
     * Column names for queries. They equal the field names because neither field sets a
     * columnName.
     */
    public static final String RECORDID_FIELD = "recordid";
    public static final String ID = "id";
    
    /**
     * A plain copy of the parent's recordid, kept as its own column beside the foreign album key
     * and set by AlbumDataBuilder.
     */
    @DatabaseField
    private String recordid;
    /**
     * The primary key, so items that share an id map to one row even across albums.
     */
    @DatabaseField(id = true)
    private String id;
    @DatabaseField
    private String url;
    @DatabaseField
    private String thumbnail;
    @DatabaseField
    private String type;
    @DatabaseField
    private String displayName;
    /**
     * Stored as the parent album's id column. foreignAutoRefresh makes ORMLite load the full Album
     * whenever an item is read, and canBeNull lets an item be stored with no album.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true,canBeNull=true) 
    private Album album;

    /**
     * ORMLite needs this no-arg constructor to build items from query results.
     */
    public AlbumItem(){
        
    }
    
    @Override
    public int describeContents() {
        return 0;
    }

    public Album getAlbum() {
        return album;
    }
    
    public String getDisplayName() {
        return displayName;
    }

    public String getId() {
        return id;
    }

    public String getRecordid() {
        return recordid;
    }
    
    public void setRecordid(String recordid) {
        this.recordid = recordid;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setAlbum(Album album) {
        this.album = album;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "AlbumItem{" +
                "recordid='" + recordid + '\'' +
                ", id='" + id + '\'' +
                ", url='" + url + '\'' +
                ", thumbnail='" + thumbnail + '\'' +
                ", type='" + type + '\'' +
                ", displayName='" + displayName + '\'' +
                ", album=" + album +
                '}';
    }

    /**
     * 用于完成序列化操作 
     */
    public static final android.os.Parcelable.Creator<AlbumItem> CREATOR = new Creator<AlbumItem>() {

        @Override
        public AlbumItem createFromParcel(Parcel source) {
            // The cast holds only because writeToParcel writes this object as a single
            // Serializable.
            return (AlbumItem) source.readSerializable();
        }

        @Override
        public AlbumItem[] newArray(int size) {
            return new AlbumItem[size];
        }
        
    };

    /** 
     * 实现Parcelable的writeToParcel方法 * 
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }
}
