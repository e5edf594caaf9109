/*
 * A PeerMessage that carries a float volume level and an isAdjust flag, with the ack flag set at
 * construction. The constructor passes 2 and 0 to PeerMessage, then applies ack through setAck
 * once the superclass is built. Parceling appends volume and isAdjust after the superclass data,
 * in the order the Parcel constructor reads them.
 */
package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RemoteVolume extends PeerMessage implements Parcelable{
    private float volume;
    private boolean isAdjust;

    public RemoteVolume(float volume, boolean isAdjust, boolean ack) {
        super(2, 0);
        this.volume = volume;
        this.isAdjust = isAdjust;
        // ack is not a superclass constructor argument here, so it is applied through the setter
        // after the fields are set.
        super.setAck(ack);
    }

    protected RemoteVolume(Parcel in) {
        super(in);
        volume = in.readFloat();
        // Only the value 1 counts as true; writeToParcel writes isAdjust as 1 or 0.
        isAdjust = in.readInt()==1;
    }

    public static final Creator<RemoteVolume> CREATOR = new Creator<RemoteVolume>() {
        @Override
        public RemoteVolume createFromParcel(Parcel in) {
            return new RemoteVolume(in);
        }

        @Override
        public RemoteVolume[] newArray(int size) {
            return new RemoteVolume[size];
        }
    };

    public float getVolume() {
        return volume;
    }

    public boolean isAdjust() {
        return isAdjust;
    }

    @Override
    public String toString() {
        // Passes the superclass text, the runtime class and this class's own fields to an
        // inherited three-argument toString that builds the result.
        return toString(super.toString(), getClass(), "volum=" + volume + ", isAdjust=" + isAdjust);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeFloat(volume);
        dest.writeInt(isAdjust ? 1: 0);
    }
}
