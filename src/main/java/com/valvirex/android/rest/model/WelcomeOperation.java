/*
 * An ORMLite row for one welcome operation, copied from an OperationActivity or loaded from the
 * table through the no-arg constructor. Every instance starts with the primary key STATIC_ID, so
 * unless setId is called, each save targets the same row. lastShowTime is the only stored field
 * the copy constructor leaves alone, and it stays 0 until set. Parceling serializes the whole
 * object and casts it back in CREATOR.
 */
package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable
public class WelcomeOperation implements Parcelable, Serializable {

    /**
     * Keeps the serialized form used by parceling readable across class changes; changing it
     * breaks deserialization of objects written before the change.
     */
    private static final long serialVersionUID = -2659682265004941291L;

    /**
     * This shared key is what makes every new WelcomeOperation address the same table row.
     */
    public static final long STATIC_ID = 1;

    /**
     * Primary key; it defaults to STATIC_ID, and the copy constructor does not change it.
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
     * Not filled from OperationActivity, so it is 0 for a freshly copied operation until
     * setLastShowTime is called.
     */
    @DatabaseField
    private long lastShowTime;
    

    public WelcomeOperation() {

    }

    /**
     * Copies the operation's fields; id stays STATIC_ID and lastShowTime stays 0.
     */
    public WelcomeOperation(OperationActivity operationInfo) {
        this.operationId = operationInfo.getId();
        this.startTime = operationInfo.getStartTime();
        this.expireTime = operationInfo.getExpireTime();
        this.displayDuration = operationInfo.getDisplayDuration();
        this.url = operationInfo.getUrl();
        this.image1 = operationInfo.getImage1();
        this.image2 = operationInfo.getImage2();
        this.frequency = operationInfo.getFrequency();
        this.clickable = operationInfo.getClickable();
        this.targetType = operationInfo.getTargetType();
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getOperationId() {
        return operationId;
    }

    public void setOperationId(String operationId) {
        this.operationId = operationId;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public long getDisplayDuration() {
        return displayDuration;
    }

    public void setDisplayDuration(long displayDuration) {
        this.displayDuration = displayDuration;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImage1() {
        return image1;
    }

    public void setImage1(String image1) {
        this.image1 = image1;
    }

    public String getImage2() {
        return image2;
    }

    public void setImage2(String image2) {
        this.image2 = image2;
    }

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public int getClickable() {
        return clickable;
    }

    public void setClickable(int clickable) {
        this.clickable = clickable;
    }
    
    public int getTargetType() {
        return targetType;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }
    

    public long getLastShowTime() {
        return lastShowTime;
    }

    public void setLastShowTime(long lastShowTime) {
        this.lastShowTime = lastShowTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Serializes every field; CREATOR reads the object back with readSerializable, so the two
        // must stay in step.
        dest.writeSerializable(this);
    }

    public static final Parcelable.Creator<WelcomeOperation> CREATOR = new Creator<WelcomeOperation>() {
        @Override
        public WelcomeOperation[] newArray(int size) {
            return new WelcomeOperation[size];
        }

        @Override
        public WelcomeOperation createFromParcel(Parcel source) {
            // The cast matches the type written by writeToParcel; data written by another type
            // would throw ClassCastException here.
            return (WelcomeOperation) source.readSerializable();
        }
    };

    @Override
    public String toString() {
        return "WelcomeOperation [id=" + id + ", operationId=" + operationId + ", startTime=" + startTime + ", expireTime="
                + expireTime + ", displayDuration=" + displayDuration + ", url=" + url + ", image1=" + image1 + ", image2=" + image2
                + ", frequency=" + frequency + ", clickable=" + clickable + ", targetType=" + targetType + ", lastShowTime=" + lastShowTime + "]";
    }
}
