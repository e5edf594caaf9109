/*
 * Parcelable value holder for an AP device's MAC, SSID, one-byte version, client id and device id,
 * with plain getters and setters; strings start null and the version starts at 0.
 */
package com.baidu.duer.smartmate.duerlink.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DuerApDevice implements Parcelable {
    private String mac = null;
    private String ssid = null;
    private byte version;
    private String clientId = null;
    private String deviceId = null;

    public DuerApDevice() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them (ssid, mac, version,
     * clientId, deviceId); adding or reordering a field in only one of the two methods shifts
     * every later read and corrupts the copy.
     */
    protected DuerApDevice(Parcel in) {
        ssid = in.readString();
        mac = in.readString();
        this.version = in.readByte();
        this.clientId = in.readString();
        this.deviceId = in.readString();
    }

    /**
     * Android uses this CREATOR to rebuild instances from a Parcel through the protected
     * constructor and to allocate typed arrays of the requested size.
     */
    public static final Creator<DuerApDevice> CREATOR = new Creator<DuerApDevice>() {
        @Override
        public DuerApDevice createFromParcel(Parcel in) {
            return new DuerApDevice(in);
        }

        @Override
        public DuerApDevice[] newArray(int size) {
            return new DuerApDevice[size];
        }
    };

    public String getClientId() {
        return clientId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getMac() {
        return mac;
    }

    public String getSsid() {
        return ssid;
    }

    public byte getVersion() {
        return version;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setVersion(byte version) {
        this.version = version;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings survive the round trip, because Parcel.writeString accepts null and
        // readString returns it; the order here must match the Parcel constructor.
        dest.writeString(ssid);
        dest.writeString(mac);
        dest.writeByte(version);
        dest.writeString(clientId);
        dest.writeString(deviceId);
    }
}
