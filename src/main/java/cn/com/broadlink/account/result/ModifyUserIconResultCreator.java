/*
 * Rebuilds BLModifyUserIconResult objects from a Parcel. The raw Parcelable.Creator methods return
 * Object and delegate to the typed createItem and createArray; the array has count null slots.
 */
package cn.com.broadlink.account.result;

import android.os.Parcel;
import android.os.Parcelable;

class ModifyUserIconResultCreator implements Parcelable.Creator {
    ModifyUserIconResultCreator() {
    }

    public final BLModifyUserIconResult[] createArray(int count) {
        return new BLModifyUserIconResult[count];
    }

    public final BLModifyUserIconResult createItem(Parcel parcel) {
        return new BLModifyUserIconResult(parcel);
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
