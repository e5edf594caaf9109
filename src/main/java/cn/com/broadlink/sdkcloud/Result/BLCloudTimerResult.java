/*
 * Extends the base result with one timer string. When parcelled, the string follows the base
 * fields, and the Parcel constructor reads it back from that same position; the getter and setter
 * give plain access to it.
 */
package cn.com.broadlink.sdkcloud.Result;

import android.os.Parcel;
import android.os.Parcelable;

import cn.com.broadlink.base.BLBaseResult;

public class BLCloudTimerResult extends BLBaseResult {

    private String timerData;

    public BLCloudTimerResult() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.timerData);
    }

    protected BLCloudTimerResult(Parcel in) {
        super(in);
        this.timerData = in.readString();
    }

    public static final Parcelable.Creator<BLCloudTimerResult> CREATOR = new BLCloudTimerResultCreator();

    public String getTimerData() {
        return timerData;
    }

    public void setTimerData(String timerData) {
        this.timerData = timerData;
    }
}
