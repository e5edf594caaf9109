/*
 * Parcelable creator for BLPrivateDataResult. createFromParcel and newArray forward to create and
 * createArray. create can reach the protected constructor because both classes are in the same
 * package.
 */
package cn.com.broadlink.family.result;

import android.os.Parcel;
import android.os.Parcelable;

class PrivateDataCreator implements Parcelable.Creator<BLPrivateDataResult> {
	@Override
	public final BLPrivateDataResult createFromParcel(Parcel source) {
		return create(source);
	}

	@Override
	public final BLPrivateDataResult[] newArray(int size) {
		return createArray(size);
	}

	public final BLPrivateDataResult create(Parcel source) {
		return new BLPrivateDataResult(source);
	}

	public final BLPrivateDataResult[] createArray(int size) {
		// Returns an array of the requested size whose slots are all null.
		return new BLPrivateDataResult[size];
	}
}
