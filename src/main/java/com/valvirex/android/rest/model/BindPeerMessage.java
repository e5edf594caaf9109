/*
 * A PeerMessage subtype that adds an int status. The public constructor fixes the two base values
 * and sets the ack flag. Parcelling writes the base fields first and then status, and the Parcel
 * constructor reads them back in that same order.
 */
package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BindPeerMessage extends PeerMessage{

    public int status;

    public BindPeerMessage(boolean isAck) {
        super(12, 0);
        super.setAck(isAck);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest,flags);
        dest.writeInt(this.status);
    }

    /**
     * Must read status only after super(in) has consumed the base fields, matching the write order
     * in writeToParcel.
     */
    protected BindPeerMessage(Parcel in) {
        super(in);
        this.status = in.readInt();
    }

    public static final Parcelable.Creator<BindPeerMessage> CREATOR = new Parcelable.Creator<BindPeerMessage>() {
        @Override
        public BindPeerMessage createFromParcel(Parcel source) {
            return new BindPeerMessage(source);
        }

        @Override
        public BindPeerMessage[] newArray(int size) {
            return new BindPeerMessage[size];
        }
    };
}
