/*
 * Rebuilds BLGetUserInfoResult.UserInfo entries from a Parcel and serves as UserInfo.CREATOR. The
 * raw Parcelable.Creator methods return Object and delegate to the typed createItem and
 * createArray.
 */
package cn.com.broadlink.account.result;

import android.os.Parcel;
import android.os.Parcelable;

class UserInfoCreator implements Parcelable.Creator {
    UserInfoCreator() {
    }

    public final BLGetUserInfoResult.UserInfo createItem(Parcel parcel) {
        return new BLGetUserInfoResult.UserInfo(parcel);
    }

    public final BLGetUserInfoResult.UserInfo[] createArray(int count) {
        return new BLGetUserInfoResult.UserInfo[count];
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
