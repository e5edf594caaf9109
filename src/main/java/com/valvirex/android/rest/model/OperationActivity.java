/*
 * Carries one operation activity record: its timing, two images, a link and several integer codes.
 * Nested enums name the integer codes that the type, status, frequency and clickable fields hold.
 * Fields are read and written through plain getters and setters. For Android parceling, the whole
 * object goes through Java serialization, so writeToParcel and CREATOR rely on the Serializable
 * form rather than a field-by-field layout.
 */
package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class OperationActivity implements Serializable , Parcelable {
	/**
	 * Fixes the version of the serialized form. Changing it makes objects written under the old
	 * value fail to deserialize, including through the Parcel path below.
	 */
	private static final long serialVersionUID = -2659682265004941390L;
	private String id;
	private int type;
	private int clickable;
	private int frequency;
	private long startTime;
	private long expireTime;
	private String image1;
	private String image2;
	private long displayDuration;
	private String url;
	private int status;
	private int targetType;

	/**
	 * Maps type codes to names. The type field stores the raw int, so compare it with getType();
	 * for example, WELCOME.getType() is 1.
	 */
	public enum OperationActivityType {
		WELCOME(1), LAYER(2);
		private int type;

		private OperationActivityType(int type) {
			this.type = type;
		}

		public int getType() {
			return type;
		}
	}

	/**
	 * Status codes for the status field: 0 marks deleted, 1 marks normal.
	 */
	public enum OperationActivityStatus {
		DELETED(0), NORMAL(1);
		private int value;

		private OperationActivityStatus(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	/**
	 * Frequency codes for the frequency field, stored as 0 or 1.
	 */
	public enum OperationActivityFrequency {
		EVERY_TIMES(0), ONE_TIMES_ONE_DAY(1);
		private int value;

		private OperationActivityFrequency(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	/**
	 * Clickable codes: the clickable field holds 0 or 1 rather than a boolean.
	 */
	public enum OperationActivityClickable {
		FALSE(0), TRUE(1);
		private int value;

		private OperationActivityClickable(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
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

	public String getId() {
		return id;
	}

	public String getImage1() {
		return image1;
	}

	public String getImage2() {
		return image2;
	}

	public long getStartTime() {
		return startTime;
	}

	public int getStatus() {
		return status;
	}

	public int getTargetType() {
		return targetType;
	}

	public int getType() {
		return type;
	}

	public String getUrl() {
		return url;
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

	public void setId(String id) {
		this.id = id;
	}

	public void setImage1(String image1) {
		this.image1 = image1;
	}

	public void setImage2(String image2) {
		this.image2 = image2;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTargetType(int targetType) {
		this.targetType = targetType;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(android.os.Parcel dest, int flags) {
		// Writes the whole object with Java serialization, so every non-transient field travels
		// without a manual field order to keep in sync.
		dest.writeSerializable(this);
	}

	public static final android.os.Parcelable.Creator<OperationActivity> CREATOR = new Creator<OperationActivity>() {
		@Override
		public OperationActivity[] newArray(int size) {
			return new OperationActivity[size];
		}

		@Override
		public OperationActivity createFromParcel(android.os.Parcel source) {
			// Reverses writeToParcel by reading the serialized object back and casting it. The
			// parcel must have been written by writeToParcel above.
			return (OperationActivity) source.readSerializable();
		}
	};
}
