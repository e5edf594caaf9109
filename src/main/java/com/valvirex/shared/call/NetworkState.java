package com.valvirex.shared.call;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.telephony.TelephonyManager;

/**
 * The phone's current network: its type, local address, Wi-Fi name and, on a mobile network, its
 * generation.
 */
public class NetworkState implements Parcelable {

    public enum NetworkType {
        UN_KNOWN, WIFI, MOBILE, ETHERNET
    }

    /**
     * Generation of a mobile network. CLASS_UNKNOWN is also what a non-mobile network carries.
     */
    public static final class MobileNetworkClass {
        public static final int CLASS_2G = 1;
        public static final int CLASS_3G = 2;
        public static final int CLASS_4G = 3;
        public static final int CLASS_UNKNOWN = 4;
        public static final int CLASS_3G_CHINA_MOBILE = 5;

        private MobileNetworkClass() {
        }

        /**
         * @param subtype a TelephonyManager.NETWORK_TYPE_* value
         */
        public static int getNetworkClass(Context context, int subtype) {
            switch (subtype) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                case TelephonyManager.NETWORK_TYPE_GSM:
                    return CLASS_2G;
                case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                    return CLASS_3G_CHINA_MOBILE;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    return CLASS_3G;
                case TelephonyManager.NETWORK_TYPE_LTE:
                case TelephonyManager.NETWORK_TYPE_IWLAN:
                case TelephonyManager.NETWORK_TYPE_NR:
                    return CLASS_4G;
                default:
                    return CLASS_UNKNOWN;
            }
        }
    }

    private NetworkType type;
    private String ipAddr;
    private String ssid;
    private int mobileNetworkClass;

    public NetworkState(NetworkType type, String ipAddr, String ssid) {
        this(type, ipAddr, ssid, MobileNetworkClass.CLASS_UNKNOWN);
    }

    public NetworkState(NetworkType type, String ipAddr, String ssid, int mobileNetworkClass) {
        this.type = type;
        this.ipAddr = ipAddr;
        this.ssid = ssid;
        this.mobileNetworkClass = mobileNetworkClass;
    }

    protected NetworkState(Parcel in) {
        this(NetworkType.values()[in.readInt()], in.readString(), in.readString(), in.readInt());
    }

    public static final Parcelable.Creator<NetworkState> CREATOR = new Parcelable.Creator<NetworkState>() {

        @Override
        public NetworkState createFromParcel(Parcel source) {
            return new NetworkState(source);
        }

        @Override
        public NetworkState[] newArray(int size) {
            return new NetworkState[size];
        }
    };

    /**
     * Any known network type counts as connected.
     */
    public boolean isActive() {
        return type != null && type != NetworkType.UN_KNOWN;
    }

    public NetworkType getType() {
        return type;
    }

    public String getIpAddr() {
        return ipAddr;
    }

    public void setIpAddr(String ipAddr) {
        this.ipAddr = ipAddr;
    }

    public String getSSID() {
        return ssid;
    }

    public int getMobileNetworkClass() {
        return mobileNetworkClass;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt((type == null ? NetworkType.UN_KNOWN : type).ordinal());
        dest.writeString(ipAddr);
        dest.writeString(ssid);
        dest.writeInt(mobileNetworkClass);
    }

    @Override
    public String toString() {
        return "NetworkState{type=" + type + ", ipAddr=" + ipAddr + ", ssid=" + ssid
                + ", mobileNetworkClass=" + mobileNetworkClass + "}";
    }
}
