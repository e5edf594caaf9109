package com.valvirex.shared.call;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Media that a mute request applies to.
 */
public enum MediaType implements Parcelable {

    MeidaType_Audio,

    MeidaType_PeopleVideo;

    public static final Parcelable.Creator<MediaType> CREATOR = new Parcelable.Creator<MediaType>() {

        @Override
        public MediaType createFromParcel(Parcel source) {
            return (MediaType) source.readSerializable();
        }

        @Override
        public MediaType[] newArray(int size) {
            return new MediaType[size];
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
