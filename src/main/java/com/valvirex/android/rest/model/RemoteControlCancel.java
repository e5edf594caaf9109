package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Remote control peer message that cancels a remote control request; it carries only the PeerMessage fields.
 */
public class RemoteControlCancel extends PeerMessage implements Parcelable {

    public RemoteControlCancel() {
        super(MsgRCCancel);
    }

    protected RemoteControlCancel(Parcel in) {
        super(in);
    }

    public static final Creator<RemoteControlCancel> CREATOR = new Creator<RemoteControlCancel>() {
        public RemoteControlCancel createFromParcel(Parcel in) {
            return new RemoteControlCancel(in);
        }

        public RemoteControlCancel[] newArray(int size) {
            return new RemoteControlCancel[size];
        }
    };
}
