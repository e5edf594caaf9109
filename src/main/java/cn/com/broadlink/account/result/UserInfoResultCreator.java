package cn.com.broadlink.account.result;

import android.os.Parcel;
import android.os.Parcelable;

class UserInfoResultCreator implements Parcelable.Creator<BLGetUserInfoResult> {
    @Override
    public final BLGetUserInfoResult createFromParcel(Parcel parcel) {
        return new BLGetUserInfoResult(parcel);
    }

    @Override
    public final BLGetUserInfoResult[] newArray(int size) {
        return new BLGetUserInfoResult[size];
    }
}
