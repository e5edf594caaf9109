package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcelable;

/**
 * A Parcelable that SafeParcelBytes can turn into bytes and back.
 */
public interface SafeParcelable extends Parcelable {
}
