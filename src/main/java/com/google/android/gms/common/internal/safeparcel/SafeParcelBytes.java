/*
 * Turns SafeParcelable objects into raw byte arrays and back through a temporary Parcel, and
 * stores those bytes in Intent extras so they can be read back under the same key.
 */
package com.google.android.gms.common.internal.safeparcel;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.o;

public final class SafeParcelBytes {

	public static <T extends SafeParcelable> T unmarshallParcelable(byte[] bytes, Parcelable.Creator<T> creator) {
		o.f(creator);
		Parcel parcel = Parcel.obtain();
		// Rewind after loading the bytes so the creator decodes from the first byte.
		parcel.unmarshall(bytes, 0, bytes.length);
		parcel.setDataPosition(0);
		T safeParcelable = creator.createFromParcel(parcel);
		parcel.recycle();
		return safeParcelable;
	}
	
	public static <T extends SafeParcelable> byte[] marshall(T parcelable) {
		Parcel parcel = Parcel.obtain();
		parcelable.writeToParcel(parcel, 0);
		byte[] bytes = parcel.marshall();
		parcel.recycle();
		return bytes;
	}
	
	public static <T extends SafeParcelable> void putParcelableExtra(T parcelable, Intent intent, String key) {
		intent.putExtra(key, marshall(parcelable));
	}
	
	public static <T extends SafeParcelable> T getParcelableExtra(Intent intent, String key, Parcelable.Creator<T> creator) {
		byte[] bytes = intent.getByteArrayExtra(key);
		// An absent key yields null instead of a decode attempt.
		if (bytes != null) {
			return unmarshallParcelable(bytes, creator);
		}
		return null;
	}
}
