/*
 * Packages a list of account bindings, each an account name and type, so the result can travel
 * between Android components in a Parcel. The outer class writes its base fields through the
 * superclass, then hands the list to the typed-list helpers, which call each BindInfo's
 * writeToParcel and CREATOR in turn.
 */
package cn.com.broadlink.sdk.result.account;

import android.os.Parcel;
import android.os.Parcelable;

import cn.com.broadlink.base.BLBaseResult;

import java.util.List;

/**
 * Result holding a list of BindInfo entries. The parcel carries the base fields, then bindInfoList.
 */
public class BLBindInfoResult extends BLBaseResult implements Parcelable {

    /**
     * Each entry writes its two strings as accountName then accountType, and the Parcel
     * constructor reads them back in that same order; swapping either pair would swap the fields
     * on arrival.
     */
    public static class BindInfo implements Parcelable {
        private String accountName;
        private String accountType;

        public BindInfo() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.accountName);
            dest.writeString(this.accountType);
        }

        protected BindInfo(Parcel in) {
            this.accountName = in.readString();
            this.accountType = in.readString();
        }

        public static final Creator<BindInfo> CREATOR = new Creator<BindInfo>() {
            public BindInfo createFromParcel(Parcel source) {
                return new BindInfo(source);
            }

            public BindInfo[] newArray(int size) {
                return new BindInfo[size];
            }
        };
    }

    private List<BindInfo> bindInfoList;

    public BLBindInfoResult() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.bindInfoList);
    }

    protected BLBindInfoResult(Parcel in) {
        super(in);
        // A null list is written as a length of -1 and comes back as null, so a result sent
        // without bindings arrives with bindInfoList null, not empty.
        this.bindInfoList = in.createTypedArrayList(BindInfo.CREATOR);
    }

    public static final Creator<BLBindInfoResult> CREATOR = new BLBindInfoResultCreator();
}
