package cn.com.broadlink.sdkcloud.Result;

import android.os.Parcel;
import android.os.Parcelable;

class BLLinkageInfoResultCreator implements Parcelable.Creator<BLLinkageInfoResult> {
    @Override
    public final BLLinkageInfoResult createFromParcel(Parcel in) {
        return new BLLinkageInfoResult(in);
    }

    @Override
    public final BLLinkageInfoResult[] newArray(int size) {
        return new BLLinkageInfoResult[size];
    }
}
