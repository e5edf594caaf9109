/*
 * One advice record per nemoId, stored as an ORMLite table and passed between Android components
 * as a Parcelable. The string id is the primary key, and nemoId carries a unique constraint, so
 * the database rejects a second row with the same nemoId. Parceling goes through Java
 * serialization of the whole object, and CREATOR returns the object that writeToParcel stored.
 */
package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable
public class NemoNettoolAdvice implements Serializable, Parcelable {
	/**
	 * Keeps serialized copies readable after edits that leave the fields compatible.
	 */
	private static final long serialVersionUID = -8540613492345746143L;
	/**
	 * Column names for queries; they equal the field names, which ORMLite uses as column names by
	 * default.
	 */
	public static final String FIELD_EXPIRE_TIME = "expireTime";
	public static final String FIELD_HASREAD = "hasRead";
	public static final String FIELD_NEMOID = "nemoId";

	@DatabaseField(id = true)
	private String id;
	@DatabaseField(unique = true)
	private long nemoId;
	@DatabaseField
	private int adviceType;
	@DatabaseField
	private long createTime;
	@DatabaseField
	private long expireTime;
	@DatabaseField
	private boolean hasRead;

	@Override
	public int describeContents() {
		return 0;
	}

	public int getAdviceType() {
		return adviceType;
	}

	public long getCreateTime() {
		return createTime;
	}

	public long getExpireTime() {
		return expireTime;
	}

	public String getId() {
		return id;
	}

	public long getNemoId() {
		return nemoId;
	}

	public boolean isHasRead() {
		return hasRead;
	}

	public void setAdviceType(int adviceType) {
		this.adviceType = adviceType;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setExpireTime(long expireTime) {
		this.expireTime = expireTime;
	}

	public void setHasRead(boolean hasRead) {
		this.hasRead = hasRead;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setNemoId(long nemoId) {
		this.nemoId = nemoId;
	}

	@Override
	public String toString() {
		return "NemoNettoolAdvice [id=" + id + ", nemoId=" + nemoId + ", adviceType=" + adviceType
				+ ", createTime=" + createTime + ", expireTime=" + expireTime + ", hasRead="
				+ hasRead + "]";
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Flags are ignored, and every field is written by serialization, so any field added later
		// must itself be serializable.
		dest.writeSerializable(this);
	}

	public static final Parcelable.Creator<NemoNettoolAdvice> CREATOR = new Parcelable.Creator<NemoNettoolAdvice>() {

		@Override
		public NemoNettoolAdvice createFromParcel(Parcel source) {
			return (NemoNettoolAdvice) source.readSerializable();
		}

		@Override
		public NemoNettoolAdvice[] newArray(int size) {
			return new NemoNettoolAdvice[size];
		}
	};
}
