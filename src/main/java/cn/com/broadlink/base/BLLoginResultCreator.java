package cn.com.broadlink.base;

import android.os.Parcel;
import android.os.Parcelable;

class BLLoginResultCreator implements Parcelable.Creator<BLLoginResult> {
    @Override
    public final BLLoginResult createFromParcel(Parcel source) {
        return new BLLoginResult(source);
    }

    @Override
    public final BLLoginResult[] newArray(int size) {
        return new BLLoginResult[size];
    }
}
