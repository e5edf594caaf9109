/*
 * Holds a friend request: a phone number, display name, id and profile picture, a message id, the
 * request timestamp, the sender's device type and a list of ReqNemo entries. It parcels itself
 * through Java serialization of the whole object.
 */
package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class FriendReqData implements Serializable,Parcelable{
	private static final long serialVersionUID = 1305573221526005345L;
	private String cellPhone;
	private String displayName;
	private long id; 
	private String profilePicture;
	private String msgId;
	private long requestTimestamp;
	private int senderDeviceType;
	/**
	 * Serialized along with the rest of the object, so both ReqNemo and the concrete List
	 * implementation set here must be serializable, or writeToParcel fails at runtime.
	 */
	private List<ReqNemo> sourceNemos;
	
	public FriendReqData() {
	}
	
	
	public String getCellPhone() {
		return cellPhone;
	}
	public void setCellPhone(String cellPhone) {
		this.cellPhone = cellPhone;
	}
	public String getDisplayName() {
		return displayName;
	}
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getProfilePicture() {
		return profilePicture;
	}
	public void setProfilePicture(String profilePicture) {
		this.profilePicture = profilePicture;
	}
	
	public String getMsgId() {
		return msgId;
	}


	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}


	public long getRequestTimestamp() {
		return requestTimestamp;
	}


	public void setRequestTimestamp(long requestTimestamp) {
		this.requestTimestamp = requestTimestamp;
	}


	public int getSenderDeviceType() {
		return senderDeviceType;
	}


	public void setSenderDeviceType(int senderDeviceType) {
		this.senderDeviceType = senderDeviceType;
	}


	public List<ReqNemo> getSourceNemos() {
		return sourceNemos;
	}

	/**
	 * Stores the caller's list itself, not a copy, so later edits to that list show up here.
	 */
	public void setSourceNemos(List<ReqNemo> sourceNemos) {
		this.sourceNemos = sourceNemos;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Paired with readSerializable in CREATOR; the fixed serialVersionUID above keeps that
		// pairing working across builds whose fields stay compatible.
		dest.writeSerializable(this);
	}

	public static final Parcelable.Creator<FriendReqData> CREATOR = new Parcelable.Creator<FriendReqData>() {
		@Override
		public FriendReqData createFromParcel(Parcel source) {
			return (FriendReqData) source.readSerializable();
		}

		@Override
		public FriendReqData[] newArray(int size) {
			return new FriendReqData[size];
		}
	};
}
