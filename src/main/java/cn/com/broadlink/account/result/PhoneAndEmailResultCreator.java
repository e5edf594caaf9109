package cn.com.broadlink.account.result;

import android.os.Parcel;
import android.os.Parcelable;

class PhoneAndEmailResultCreator implements Parcelable.Creator<BLGetUserPhoneAndEmailResult> {
    @Override
    public final BLGetUserPhoneAndEmailResult createFromParcel(Parcel parcel) {
        return new BLGetUserPhoneAndEmailResult(parcel);
    }

    @Override
    public final BLGetUserPhoneAndEmailResult[] newArray(int size) {
        return new BLGetUserPhoneAndEmailResult[size];
    }
}
