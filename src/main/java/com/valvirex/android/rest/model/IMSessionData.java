/*
 * Holds an unread count and an integer type for an IM session, both public and starting at 0. It
 * parcels itself by writing the whole object as one serialized value, which CREATOR reads back
 * with readSerializable, so the two must change together.
 */
package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class IMSessionData implements Parcelable, Serializable {
    public int unreadCount = 0;
    public int type = 0;
    
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeSerializable(this);
    }
    
    public static final Parcelable.Creator<IMSessionData> CREATOR = new Parcelable.Creator<IMSessionData>() {
        @Override
        public IMSessionData createFromParcel(Parcel in) {
             return (IMSessionData) in.readSerializable();
        }

        @Override
        public IMSessionData[] newArray(int size) {
            return new IMSessionData[size];
        }
     };
}
