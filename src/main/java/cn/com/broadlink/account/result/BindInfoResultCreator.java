/*
 * Rebuilds BLBindInfoResult objects from a Parcel. The raw Parcelable.Creator methods return
 * Object and delegate to the typed createItem and createArray, whose array starts with null slots.
 */
package cn.com.broadlink.account.result;

import android.os.Parcel;
import android.os.Parcelable;

class BindInfoResultCreator implements Parcelable.Creator {
    BindInfoResultCreator() {
    }

    public final BLBindInfoResult[] createArray(int count) {
        return new BLBindInfoResult[count];
    }

    public final BLBindInfoResult createItem(Parcel parcel) {
        return new BLBindInfoResult(parcel);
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
