/*
 * Enumeration of recording lifecycle states: idle, starting, active, stopping, and a buffered
 * state after recording ends. Each constant is written to a Parcel as a Serializable and read back
 * in CREATOR.
 */
package com.valvirex.shared.call;

import android.os.Parcel;
import android.os.Parcelable;

public enum RecordingState implements Parcelable {

	RECORDING_STATE_IDLE, // 录像 初始状态
	RECORDING_STATE_STARTING, // 录像 开始中
	RECORDING_STATE_ACTING, // 录像 进行中
	RECORDING_STATE_STOPING, // 录像 结束中
	RECORDING_STATE_INACT; // 录像结束后缓冲

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeSerializable(this);
	}

	public static final Parcelable.Creator<RecordingState> CREATOR = new Parcelable.Creator<RecordingState>() {

		@Override
		public RecordingState createFromParcel(Parcel in) {
			return (RecordingState) in.readSerializable();
		}

		@Override
		public RecordingState[] newArray(int size) {
			// newArray only allocates an array of the requested size, filled with nulls, for the
			// Parcelable framework.
			return new RecordingState[size];
		}
	};

}
