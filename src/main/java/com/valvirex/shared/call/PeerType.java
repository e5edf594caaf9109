package com.valvirex.shared.call;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 对端类型; the media engine takes its name().
 */
public enum PeerType implements Parcelable {

    PeerType_Peer;

    public static final Parcelable.Creator<PeerType> CREATOR = new Parcelable.Creator<PeerType>() {

        @Override
        public PeerType createFromParcel(Parcel source) {
            return (PeerType) source.readSerializable();
        }

        @Override
        public PeerType[] newArray(int size) {
            return new PeerType[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }
}
