package com.google.android.gms.common.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

public class c_2<T extends SafeParcelable> extends d_2<T> {
	private static final String[] a_4;
	private final Parcelable.Creator<T> b;

	static {
		String[] array = new String[1];
		array[0] = "data";
		a_4 = array;
	}

	public c_2(DataHolder dataHolder, Parcelable.Creator<T> creator) {
		super(dataHolder);
		this.b = creator;
	}

	/**
	 * Delegates to {@link #b(int)}.
	 */
	@Override
	public T a(int position) {
		return b(position);
	}

	/**
	 * Rebuilds the parcelable stored in the "data" column at the given position of this data buffer.
	 * 
	 * @param position
	 *            the position in this data buffer to get the parcelable from
	 * @return the parcelable data
	 */
	public T b(int position) {
		// create a separate parcel for the requested row
		byte[] data = this.a.h("data", position, this.a.e(position));
		// Unmarshalling leaves the data position at the end, so it is reset to zero before the
		// creator reads.
		Parcel parcel = Parcel.obtain();
		parcel.unmarshall(data, 0, data.length);
		parcel.setDataPosition(0);

		// ask the creator to fill the requested parcelable
		T parcelable = (T) this.b.createFromParcel(parcel);
		// The parcel is recycled only after createFromParcel has finished with it; an exception
		// thrown there skips recycle.
		parcel.recycle();

		return parcelable;
	}
}
