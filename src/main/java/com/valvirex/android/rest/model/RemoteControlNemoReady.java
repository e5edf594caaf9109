/*
 * Carries a remote-control readiness message as a PeerMessage subclass that can travel in an
 * Android Parcel. The no-argument constructor hands 3 to PeerMessage. Only linkId and reason have
 * setters, so the other fields get values only when the object is rebuilt from a Parcel.
 * writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RemoteControlNemoReady extends PeerMessage implements Parcelable {

    private String linkId;
    private int reason;
    private String proxyIP;
    private int proxyPort;
    private int scale;
    private int bpp;
    private int delayTime;
    private String disableRectString;

    public RemoteControlNemoReady() {
        // The value 3 goes to the PeerMessage constructor, and what it selects is decided there.
        super(3);
    }

    protected RemoteControlNemoReady(Parcel in) {
        // The superclass part is read first because writeToParcel writes it first; reading any
        // field before it would shift every later value.
        super(in);
        linkId = in.readString();
        reason = in.readInt();
        proxyIP = in.readString();
        proxyPort = in.readInt();
        scale = in.readInt();
        bpp = in.readInt();
        delayTime = in.readInt();
        disableRectString = in.readString();
    }

    public static final Creator<RemoteControlNemoReady> CREATOR = new Creator<RemoteControlNemoReady>() {
        @Override
        public RemoteControlNemoReady createFromParcel(Parcel in) {
            return new RemoteControlNemoReady(in);
        }

        @Override
        public RemoteControlNemoReady[] newArray(int size) {
            return new RemoteControlNemoReady[size];
        }
    };

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    public int getBpp() {
        return bpp;
    }

    public int getDelayTime() {
        return delayTime;
    }

    public String getDisableRectString() {
        return disableRectString;
    }

    public String getLinkId() {
        return linkId;
    }

    public String getProxyIP() {
        return proxyIP;
    }

    public int getProxyPort() {
        return proxyPort;
    }

    public int getReason() {
        return reason;
    }

    public int getScale() {
        return scale;
    }

    public void setLinkId(String linkId) {
        this.linkId = linkId;
    }

    public void setReason(int reason) {
        this.reason = reason;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // After the superclass data come three strings and five ints, as linkId, reason, proxyIP,
        // proxyPort, scale, bpp, delayTime and disableRectString, exactly as the Parcel
        // constructor reads them. A new field needs a write and a read at the same position.
        super.writeToParcel(dest, flags);
        dest.writeString(linkId);
        dest.writeInt(reason);
        dest.writeString(proxyIP);
        dest.writeInt(proxyPort);
        dest.writeInt(scale);
        dest.writeInt(bpp);
        dest.writeInt(delayTime);
        dest.writeString(disableRectString);
    }
}
