/*
 * Holds a device's album summary: device id, device display name, cover picture and unread count.
 * Parceling writes the whole object as one serialized value, and CREATOR reads it back the same
 * way.
 */
package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class FamilyAlbum implements Serializable,Parcelable{
	/**
	 * A fixed serialVersionUID keeps serialized forms readable while the fields stay compatible;
	 * changing it makes older serialized data fail to load.
	 */
	private static final long serialVersionUID = 4454240816980492577L;
	private long deviceId;//设备id
	private String deviceDisplayName;//设备显示名
	private String albumCover;//设备封面图片
	private int unReadCount;
	public long getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(long deviceId) {
		this.deviceId = deviceId;
	}

	public String getDeviceDisplayName() {
		return deviceDisplayName;
	}

	public void setDeviceDisplayName(String deviceDisplayName) {
		this.deviceDisplayName = deviceDisplayName;
	}

	public String getAlbumCover() {
		return albumCover;
	}

	public void setAlbumCover(String albumCover) {
		this.albumCover = albumCover;
	}

	public void setUnReadCount(int unReadCount) {
		this.unReadCount = unReadCount;
	}
	public int getUnReadCount() {
		return unReadCount;
	}
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeSerializable(this);
	}
	
	public static final Parcelable.Creator<FamilyAlbum> CREATOR = new Parcelable.Creator<FamilyAlbum>() {
		@Override
		public FamilyAlbum createFromParcel(Parcel in) {
			// The cast assumes the serialized value is a FamilyAlbum; any other type there throws
			// ClassCastException.
			return (FamilyAlbum) in.readSerializable();
		}
		@Override
		public FamilyAlbum[] newArray(int size) {
			return new FamilyAlbum[size];
		}
	};
	
}
