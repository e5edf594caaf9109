/*
 * Enumeration of twelve video layout states that can be passed in a Parcel. Each constant writes
 * itself as a Serializable, and CREATOR reads it back by casting.
 */
package com.valvirex.shared;

import android.os.Parcel;
import android.os.Parcelable;

public enum LayoutVideoState implements Parcelable {
	kLayoutStateIdle,
	kLayoutStateObserving,
	kLayoutStateMute,
	kLayoutStateRequesting,
	kLayoutStateNoBandwidth,
	kLayoutStateNoDecoder,
	kLayoutStateReceived,
	kLayoutStateTelephone,
	kLayoutStateReceivedAudioOnly,
	kLayoutStateAudioOnly,
	kLayoutStateAddother,
	kLayoutStateAddotherFailed;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// Java serializes an enum constant by its name, so reordering constants keeps parcels
		// readable, but renaming one breaks reading.
		parcel.writeSerializable(this);
	}

	public static final Parcelable.Creator<LayoutVideoState> CREATOR = new Parcelable.Creator<LayoutVideoState>() {

		@Override
		public LayoutVideoState createFromParcel(Parcel in) {
			// The cast throws ClassCastException if the parcel holds a different serializable
			// object at this position.
			return (LayoutVideoState) in.readSerializable();
		}

		@Override
		public LayoutVideoState[] newArray(int size) {
			return new LayoutVideoState[size];
		}
	};
}
