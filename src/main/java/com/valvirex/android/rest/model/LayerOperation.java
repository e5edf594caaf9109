/*
 * Stores one operation display entry, holding image, URL, timing and frequency fields, as an
 * ORMLite row. The id defaults to STATIC_ID, so saved instances share primary key 1 unless setId
 * is called. The table therefore holds at most one row under that key. The OperationActivity
 * constructor copies ten fields from an activity, while hasRead is local state that starts false.
 * Parceling uses Java serialization in both directions, so serialVersionUID also governs Parcel
 * round trips.
 */
package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable
public class LayerOperation implements Serializable, Parcelable {

    private static final long serialVersionUID = -2659682265004941391L;

    public static final long STATIC_ID = 1;

    /**
     * Casts the deserialized object back. This relies on writeToParcel having written a
     * LayerOperation with writeSerializable.
     */
    public static final Creator<LayerOperation> CREATOR = new Creator<LayerOperation>() {
        @Override
        public LayerOperation createFromParcel(Parcel source) {
            return (LayerOperation) source.readSerializable();
        }

        @Override
        public LayerOperation[] newArray(int size) {
            return new LayerOperation[size];
        }
    };

    /**
     * Every new instance gets key 1, including those built from an OperationActivity. Saving a
     * second one therefore addresses the same row as the first.
     */
    @DatabaseField(id = true)
    private long id = STATIC_ID;

    @DatabaseField
    private String operationId;

    @DatabaseField
    private long startTime;

    @DatabaseField
    private long expireTime;

    @DatabaseField
    private long displayDuration;

    @DatabaseField
    private String url;

    @DatabaseField
    private String image1;

    @DatabaseField
    private String image2;

    @DatabaseField
    private int frequency;

    @DatabaseField
    private int clickable;

    @DatabaseField
    private int targetType;

    /**
     * Not part of OperationActivity, so each new instance starts false until setHasRead is called
     * or the value is loaded from the table.
     */
    @DatabaseField
    private boolean hasRead;

    public LayerOperation() {

    }

    /**
     * A null argument throws NullPointerException. The activity's getId becomes operationId, not
     * the row id, which stays STATIC_ID.
     */
    public LayerOperation(OperationActivity ia) {
        this.operationId = ia.getId();
        this.startTime = ia.getStartTime();
        this.expireTime = ia.getExpireTime();
        this.displayDuration = ia.getDisplayDuration();
        this.url = ia.getUrl();
        this.image1 = ia.getImage1();
        this.image2 = ia.getImage2();
        this.frequency = ia.getFrequency();
        this.clickable = ia.getClickable();
        this.targetType = ia.getTargetType();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getClickable() {
        return clickable;
    }

    public long getDisplayDuration() {
        return displayDuration;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public int getFrequency() {
        return frequency;
    }

    public long getId() {
        return id;
    }

    public String getImage1() {
        return image1;
    }

    public String getImage2() {
        return image2;
    }

    public String getOperationId() {
        return operationId;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getTargetType() {
        return targetType;
    }

    public String getUrl() {
        return url;
    }

    public boolean isHasRead() {
        return hasRead;
    }

    public void setClickable(int clickable) {
        this.clickable = clickable;
    }

    public void setDisplayDuration(long displayDuration) {
        this.displayDuration = displayDuration;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public void setHasRead(boolean hasRead) {
        this.hasRead = hasRead;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImage1(String image1) {
        this.image1 = image1;
    }

    public void setImage2(String image2) {
        this.image2 = image2;
    }

    public void setOperationId(String operationId) {
        this.operationId = operationId;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the whole object as a Serializable and ignores flags. This is what CREATOR reads
        // back.
        dest.writeSerializable(this);
    }
}
