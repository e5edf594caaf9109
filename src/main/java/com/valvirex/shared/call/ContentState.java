package com.valvirex.shared.call;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * State of the shared content (screen/picture) stream of a call.
 */
public enum ContentState implements Parcelable {

    CONTENT_STATE_IDLE,

    CONTENT_STATE_SENDING,

    CONTENT_STATE_RECEIVING;

    public static final Parcelable.Creator<ContentState> CREATOR = new Parcelable.Creator<ContentState>() {

        @Override
        public ContentState createFromParcel(Parcel source) {
            return (ContentState) source.readSerializable();
        }

        @Override
        public ContentState[] newArray(int size) {
            return new ContentState[size];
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
