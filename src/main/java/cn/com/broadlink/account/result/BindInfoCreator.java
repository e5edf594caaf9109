/*
 * Rebuilds BLBindInfoResult.BindInfo objects from a Parcel. The raw Parcelable.Creator makes
 * createFromParcel and newArray return Object, so they delegate to the typed createItem and
 * createArray.
 */
package cn.com.broadlink.account.result;

import android.os.Parcel;
import android.os.Parcelable;

class BindInfoCreator implements Parcelable.Creator {
    BindInfoCreator() {
    }

    public final BLBindInfoResult.BindInfo createItem(Parcel parcel) {
        return new BLBindInfoResult.BindInfo(parcel);
    }

    public final BLBindInfoResult.BindInfo[] createArray(int count) {
        return new BLBindInfoResult.BindInfo[count];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return createItem(parcel);
    }

    @Override
    public final Object[] newArray(int count) {
        return createArray(count);
    }
}
