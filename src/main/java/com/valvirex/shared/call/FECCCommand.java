package com.valvirex.shared.call;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Far End Camera Control command class
 *
 */
public enum FECCCommand implements Parcelable {
	/**
	 * Rotate command to left continuously.
	 */
	FECC_TURN_LEFT,
	/**
	 * Rotate command to left with a single step.
	 */
	FECC_STEP_LEFT,
	/**
	 * Rotate command to right continuously.
	 */
	FECC_TURN_RIGHT,
	/**
	 * Rotate command to right with a single step.
	 */
	FECC_STEP_RIGHT,
	/**
	 * Stop auto rotating.
	 */
	FECC_TURN_STOP,

	/**
	 * Tilt command to upside continuously
	 */
	TILT_CAMERA_TURN_UP,

	/**
	 * Tilt command to upside with a single step.
	 */
	TILT_CAMERA_STEP_UP,
	/**
	 * Tilt command to downside continuously
	 */
	TILT_CAMERA_TURN_DOWN,

	/**
	 * Tilt command to downside with a single step.
	 */
	TILT_CAMERA_STEP_DOWN,

	/**
	 * Stop auto tilting.
	 */
	TILT_CAMERA_TURN_STOP,
	/**
	 * Zoom in command.
	 */
	FECC_ZOOM_IN,
	/**
	 * Zoom out command.
	 */
	FECC_ZOOM_OUT;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// Written by constant name, so reordering constants keeps parcels readable; renaming does
		// not.
		parcel.writeSerializable(this);
	}

	/**
	 * Required by Parcelable to rebuild the constant on the receiving side.
	 */
	public static final Parcelable.Creator<FECCCommand> CREATOR = new Parcelable.Creator<FECCCommand>() {

		@Override
		public FECCCommand createFromParcel(Parcel in) {
			// The cast holds only when the parcel was written by writeToParcel above.
			return (FECCCommand) in.readSerializable();
		}

		@Override
		public FECCCommand[] newArray(int size) {
			return new FECCCommand[size];
		}
	};

}
