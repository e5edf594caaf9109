/*
 * Holds the metadata of one share: ids, display name, thumbnail, operator details, timing, state
 * and count. The class has plain getters and setters and no other logic. SotrageType marks which
 * kind of content the share refers to, and the share can carry either a collection of AlbumItem
 * entries or a list of upload file strings. Parceling uses Java serialization: writeToParcel
 * writes the whole object with writeSerializable, and CREATOR reads it back with readSerializable
 * and a cast. For a parcel round trip to succeed, every non-transient field value must itself be
 * serializable.
 */
package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.dao.ForeignCollection;

import java.io.Serializable;
import java.util.ArrayList;

public class ShareModel implements Parcelable, Serializable {
    /**
     * Fixes the serialization stream identity; a stream written with a different value fails to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -4860744737042772562L;
    private String id;
    private long fileId;
    private boolean openToCircle;
    private String displayName;
    private String vodThumbnail;
    /**
     * Null until setSotrageType is called; nothing here derives it from which of items or
     * uploadFiles is filled.
     */
    private SotrageType sotrageType;
    private long nemoId;
    private String vodCryptoKey;
    private String recordid;
    private long type;
    private long operatorId;
    private String operatorName;
    private String operatorPicture;
    private long timestamp;
    private long duration;
    private int state;
    private int count;
    /**
     * ORMLite foreign collection of album entries; as a non-transient field it is written into the
     * serialized form along with every other field.
     */
    private ForeignCollection<AlbumItem> items;
    /**
     * A plain list of file strings, unlike UploadFile, which keeps its list as one comma-joined
     * string.
     */
    private ArrayList<String> uploadFiles;

    /**
     * Java serializes enum constants by name, so renaming a constant breaks reading of shares
     * serialized before the rename.
     */
    public enum SotrageType {
        VODFILE, ALBUM, UPLOADFILE
    }

    public int getCount() {
        return count;
    }

    public String getDisplayName() {
        return displayName;
    }

    public long getDuration() {
        return duration;
    }

    public long getFileId() {
        return fileId;
    }

    public String getId() {
        return id;
    }

    public ForeignCollection<AlbumItem> getItems() {
        return items;
    }

    public long getNemoId() {
        return nemoId;
    }

    public long getOperatorId() {
        return operatorId;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public String getOperatorPicture() {
        return operatorPicture;
    }

    public String getRecordid() {
        return recordid;
    }

    public SotrageType getSotrageType() {
        return sotrageType;
    }

    public int getState() {
        return state;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public long getType() {
        return type;
    }

    public ArrayList<String> getUploadFiles() {
        return uploadFiles;
    }

    public String getVodCryptoKey() {
        return vodCryptoKey;
    }

    public String getVodThumbnail() {
        return vodThumbnail;
    }

    public boolean isOpenToCircle() {
        return openToCircle;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setFileId(long fileId) {
        this.fileId = fileId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setItems(ForeignCollection<AlbumItem> items) {
        this.items = items;
    }

    public void setNemoId(long nemoId) {
        this.nemoId = nemoId;
    }

    public void setOpenToCircle(boolean openToCircle) {
        this.openToCircle = openToCircle;
    }

    public void setOperatorId(long operatorId) {
        this.operatorId = operatorId;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public void setOperatorPicture(String operatorPicture) {
        this.operatorPicture = operatorPicture;
    }

    public void setRecordid(String recordid) {
        this.recordid = recordid;
    }

    public void setSotrageType(SotrageType sotrageType) {
        this.sotrageType = sotrageType;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(long type) {
        this.type = type;
    }

    public void setUploadFiles(ArrayList<String> uploadFiles) {
        this.uploadFiles = uploadFiles;
    }

    public void setVodCryptoKey(String vodCryptoKey) {
        this.vodCryptoKey = vodCryptoKey;
    }

    public void setVodThumbnail(String vodThumbnail) {
        this.vodThumbnail = vodThumbnail;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public static final Creator<ShareModel> CREATOR = new Creator<ShareModel>() {
        @Override
        public ShareModel createFromParcel(Parcel source) {
            // Reads back the single object written by writeToParcel; the cast throws
            // ClassCastException if the parcel holds another serializable type at this position.
            return (ShareModel) source.readSerializable();
        }

        @Override
        public ShareModel[] newArray(int size) {
            return new ShareModel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the whole object as one serialized value and ignores flags, so only CREATOR can
        // read it back; nothing is written field by field.
        dest.writeSerializable(this);
    }

}
