/*
 * A single named permission whose value is a nullable Boolean. It travels through Parcel by Java
 * serialization of the whole object, and CREATOR casts the result back.
 */
package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class CommunityRules implements Serializable,Parcelable{
	/**
	 * A fixed serialVersionUID keeps readSerializable from rejecting data after class changes that
	 * do not alter the fields.
	 */
	private static final long serialVersionUID = 1651628804873826847L;
	private String authName;
    /**
     * A boxed Boolean, so it can be null when unset; using a null getAuthValue() result in a
     * condition throws a NullPointerException on unboxing.
     */
    private Boolean authValue;
	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeSerializable(this);
	}
	public String getAuthName() {
		return authName;
	}
	public Boolean getAuthValue() {
		return authValue;
	}

	public void setAuthName(String authName) {
		this.authName = authName;
	}
	public void setAuthValue(Boolean authValue) {
		this.authValue = authValue;
	}
	
	public static final Creator<CommunityRules> CREATOR = new Creator<CommunityRules>() {

		public CommunityRules createFromParcel(Parcel in) {
			// Deserialization yields a new object, not the instance that was written.
			return (CommunityRules) in.readSerializable();
		}

		public CommunityRules[] newArray(int size) {
			return new CommunityRules[size];
		}
	};

    @Override
    public String toString() {
        // For example, this prints "CommunityRules [ authName=x, authValue=null]" when no value
        // has been set.
        return "CommunityRules [ authName=" + authName + ", authValue=" + authValue + "]";
    }
}
