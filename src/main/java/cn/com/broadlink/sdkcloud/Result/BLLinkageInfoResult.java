/*
 * Adds one linkage string to the base result; the class and its methods are final, so it cannot be
 * subclassed or overridden. When parcelled, the string follows the base fields, and the Parcel
 * constructor reads it back from that same position.
 */
package cn.com.broadlink.sdkcloud.Result;

import android.os.Parcel;
import android.os.Parcelable;

import cn.com.broadlink.base.BLBaseResult;

public final class BLLinkageInfoResult extends BLBaseResult {

    private String linkageData;

    public BLLinkageInfoResult() {
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.linkageData);
    }

    protected BLLinkageInfoResult(Parcel in) {
        super(in);
        this.linkageData = in.readString();
    }

    public final String getLinkageData() {
        return linkageData;
    }

    public final void setLinkageData(String linkageData) {
        this.linkageData = linkageData;
    }

    public final static Parcelable.Creator<BLLinkageInfoResult> CREATOR = new BLLinkageInfoResultCreator();
}
