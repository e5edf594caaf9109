/*
 * Four media direction values that can be passed in a Parcel by serializing the constant;
 * isSendMute reports whether sending is muted.
 */
package com.valvirex.shared.call;

import android.os.Parcel;
import android.os.Parcelable;

public enum MuteType implements Parcelable {
	inactive,
	recvonly, sendonly,
	sendrecv;

	public static boolean isSendMute(MuteType type) {

		// Returns true for inactive and recvonly, where outgoing media is off; sendonly, sendrecv
		// and null all give false.
		return type == MuteType.inactive || type == MuteType.recvonly;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeSerializable(this);
	}

	public static final Parcelable.Creator<MuteType> CREATOR = new Parcelable.Creator<MuteType>() {

		@Override
		public MuteType createFromParcel(Parcel in) {
			return (MuteType) in.readSerializable();
		}

		@Override
		public MuteType[] newArray(int size) {
			return new MuteType[size];
		}
	};

}
