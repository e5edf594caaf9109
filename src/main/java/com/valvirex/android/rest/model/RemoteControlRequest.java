package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Remote control peer message: a request to control the device remotely; it carries only the PeerMessage fields.
 */
public class RemoteControlRequest extends PeerMessage implements Parcelable {

    public RemoteControlRequest() {
        super(MsgRCRequest);
    }

    protected RemoteControlRequest(Parcel in) {
        super(in);
    }

    public static final Creator<RemoteControlRequest> CREATOR = new Creator<RemoteControlRequest>() {
        public RemoteControlRequest createFromParcel(Parcel in) {
            return new RemoteControlRequest(in);
        }

        public RemoteControlRequest[] newArray(int size) {
            return new RemoteControlRequest[size];
        }
    };
}
