package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Remote control peer message that ends a running remote control; it carries only the PeerMessage fields.
 */
public class RemoteControlExist extends PeerMessage implements Parcelable {

    public RemoteControlExist() {
        super(MsgRCExist);
    }

    protected RemoteControlExist(Parcel in) {
        super(in);
    }

    public static final Creator<RemoteControlExist> CREATOR = new Creator<RemoteControlExist>() {
        public RemoteControlExist createFromParcel(Parcel in) {
            return new RemoteControlExist(in);
        }

        public RemoteControlExist[] newArray(int size) {
            return new RemoteControlExist[size];
        }
    };
}
