/*
 * Peer message that reports an upgrade with an old and a new version string. It is built either
 * empty through the no-argument constructor or from a Parcel through CREATOR. The parent writes
 * and reads its own fields first, and this class then appends its two strings. The Parcel
 * constructor and writeToParcel must therefore keep the same order.
 */
package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

public class NemoHomeUpgradeMessage extends PeerMessage{

    public NemoHomeUpgradeMessage() {
        super(9, 0, false);
    }

    /**
     * Used by CREATOR; it reads the parent's fields before this class's two strings, matching the
     * write order below.
     */
    protected NemoHomeUpgradeMessage(Parcel in) {
        super(in);
        nemoHomeOldVersion = in.readString();
        nemoHomeNewVersion = in.readString();
    }

    private String nemoHomeOldVersion;
    private String nemoHomeNewVersion;

    public String getNemoHomeOldVersion() {
        return nemoHomeOldVersion;
    }

    public void setNemoHomeOldVersion(String nemoHomeOldVersion) {
        this.nemoHomeOldVersion = nemoHomeOldVersion;
    }

    public String getNemoHomeNewVersion() {
        return nemoHomeNewVersion;
    }

    public void setNemoHomeNewVersion(String nemoHomeNewVersion) {
        this.nemoHomeNewVersion = nemoHomeNewVersion;
    }

    public static final Parcelable.Creator<NemoHomeUpgradeMessage> CREATOR = new Parcelable.Creator<NemoHomeUpgradeMessage>() {
        @Override
        public NemoHomeUpgradeMessage createFromParcel(Parcel in) {
            return new NemoHomeUpgradeMessage(in);
        }

        @Override
        public NemoHomeUpgradeMessage[] newArray(int size) {
            return new NemoHomeUpgradeMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(nemoHomeOldVersion);
        dest.writeString(nemoHomeNewVersion);
    }
}
