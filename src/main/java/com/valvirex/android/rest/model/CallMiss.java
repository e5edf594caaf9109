/*
 * Records one missed call: the time, display name, call URI, avatar link and number. It travels
 * between components either through Java serialization or through Parcel. Parcel writing and
 * reading go field by field in one fixed order.
 */
package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;

public class CallMiss implements Serializable,Parcelable{
    /**
     * 未接来电的时间
     */
    public long missTime;

    /**
     * 昵称
     */
    public String displayName;
    /**
     * 未接来电呼叫地址
     */
    public String callUri;
    /**
     * 头像链接地址
     */
    public String avatar;
    /**
     * 联系号码，字符串
     */
    public String number;

    public CallMiss(){}

    /**
     * Reads the fields in the same order that writeToParcel writes them.
     */
    private CallMiss(Parcel in) {
        missTime = in.readLong();
        displayName = in.readString();
        callUri = in.readString();
        avatar = in.readString();
        number = in.readString();
    }

    /**
     * Parses the text before the first "@" in callUri as a long: "12345@host" gives 12345 and
     * "12345" gives 12345. A null or empty callUri, or text like "abc@host", gives -1.
     */
    public long getDeviceId() {
        if (TextUtils.isEmpty(callUri))
            return -1;
        try {
            return Long.valueOf(callUri.split("@")[0]);
        } catch (Exception e) {
            return -1;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(missTime);
        dest.writeString(displayName);
        dest.writeString(callUri);
        dest.writeString(avatar);
        dest.writeString(number);
    }

    /**
     * Android uses this to rebuild CallMiss instances from a Parcel.
     */
    public static final Creator<CallMiss> CREATOR = new Creator<CallMiss>() {
        @Override
        public CallMiss createFromParcel(Parcel in) {
            return new CallMiss(in);
        }

        @Override
        public CallMiss[] newArray(int size) {
            return new CallMiss[size];
        }
    };
}
