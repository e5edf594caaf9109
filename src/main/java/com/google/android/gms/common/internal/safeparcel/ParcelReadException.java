package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcel;

/**
 * Thrown by ParcelFieldReader when a field does not match what the parcel holds.
 */
public class ParcelReadException extends RuntimeException {

	public ParcelReadException(String message, Parcel parcel) {
		super(message + " Parcel: pos=" + parcel.dataPosition() + " size=" + parcel.dataSize());
	}
}
