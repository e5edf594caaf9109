package cn.com.broadlink.sdkcloud.Result;

import android.os.Parcel;
import android.os.Parcelable;

class BLCloudTimerResultCreator implements Parcelable.Creator<BLCloudTimerResult> {
    @Override
    public final BLCloudTimerResult createFromParcel(Parcel in) {
        return new BLCloudTimerResult(in);
    }

    @Override
    public final BLCloudTimerResult[] newArray(int size) {
        return new BLCloudTimerResult[size];
    }
}
