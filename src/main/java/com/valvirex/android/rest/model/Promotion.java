/*
 * Holds one promotion with its time window, thumbnail, text, link and read flag. ORMLite maps it
 * to a database table, and Java serialization carries it between Android components. startTime is
 * the table's primary key, so two promotions with the same start time share one row. forceShow has
 * no DatabaseField, so it is never stored in the table, but it still travels through
 * serialization.
 */
package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class Promotion implements Serializable , Parcelable {

	/**
	 * These match the field names, which ORMLite uses as column names by default, so they can name
	 * those columns.
	 */
	public static final String HASREAD_FIELD = "hasRead";
	public static final String STARTTIME_FIELD = "startTime";
	public static final String EXPIRETIME_FIELD = "expireTime";
	private static final long serialVersionUID = -8540613492345748142L;

	@DatabaseField
	private String id;

	/**
	 * Primary key of the table; the id field above is an ordinary column.
	 */
	@DatabaseField(id = true)
	private long startTime;

	@DatabaseField
	private long expireTime;

	@DatabaseField
	private String thumbnail;

	@DatabaseField
	private String text;

	@DatabaseField
	private String activityUrl;

	@DatabaseField
	private boolean hasRead;
	
	private int forceShow;

	public long getExpireTime() {
		return expireTime;
	}
	public String getId() {
		return id;
	}

	public long getStartTime() {
		return startTime;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public void setExpireTime(long expireTime) {
		this.expireTime = expireTime;
	}

	public void setId(String id) {
		this.id = id;
	}
	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}
	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getActivityUrl() {
		return activityUrl;
	}

	public void setActivityUrl(String activityUrl) {
		this.activityUrl = activityUrl;
	}
	public boolean isHasRead() {
		return hasRead;
	}

	public void setHasRead(boolean hasRead) {
		this.hasRead = hasRead;
	}
	
	public int getForceShow() {
		return forceShow;
	}
	public void setForceShow(int forceShow) {
		this.forceShow = forceShow;
	}
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(android.os.Parcel dest, int flags) {
		// Serializes the whole object, forceShow included, so CREATOR must read it back with
		// readSerializable.
		dest.writeSerializable(this);
	}

	public static final android.os.Parcelable.Creator<Promotion> CREATOR = new Creator<Promotion>() {
		@Override
		public Promotion[] newArray(int size) {
			return new Promotion[size];
		}

		@Override
		public Promotion createFromParcel(android.os.Parcel source) {
			return (Promotion) source.readSerializable();
		}
	};
}
