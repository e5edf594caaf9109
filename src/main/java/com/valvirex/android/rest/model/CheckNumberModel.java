/*
 * Pairs a phone number with its type, which isVideoNumber and isOtherNumber test against the two
 * type constants. The object can be sent through Parcel, written and read as two strings in a
 * fixed order, or through Java serialization.
 */
package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class CheckNumberModel implements Parcelable,Serializable {
    /**
     * 视频相关号码
     */
    public static final String TYPE_VIDEO = "videoNumber";

    /**
     * 非视频相关号码
     */
    public static final String TYPE_OTHER = "otherNumber";
    /**
     * 联系号码，字符串
     */
    public String number;
    /**
     * Expected to be TYPE_VIDEO or TYPE_OTHER; any other value, null included, makes both checks
     * return false.
     */
    public String num_type;

    /**
     * The only constructor, so outside subclasses, instances are created by CREATOR from a Parcel.
     */
    protected CheckNumberModel(Parcel in) {
        number = in.readString();
        num_type = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isOtherNumber(){
        // Calling equals on the constant means a null num_type returns false instead of throwing.
        return TYPE_OTHER.equals(num_type);
    }
    public boolean isVideoNumber(){
        return TYPE_VIDEO.equals(num_type);
    };

    @Override
    public String toString() {
        return "CheckNumberModel{" +
                "number='" + number + '\'' +
                ", num_type='" + num_type + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order, number then num_type, must match the read order in the Parcel
        // constructor.
        dest.writeString(number);
        dest.writeString(num_type);
    }

    public static final Parcelable.Creator<CheckNumberModel> CREATOR = new Parcelable.Creator<CheckNumberModel>() {
        @Override
        public CheckNumberModel createFromParcel(Parcel in) {
            return new CheckNumberModel(in);
        }

        @Override
        public CheckNumberModel[] newArray(int size) {
            return new CheckNumberModel[size];
        }
    };
}
