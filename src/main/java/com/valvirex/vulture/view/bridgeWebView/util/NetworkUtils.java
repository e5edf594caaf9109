/*
 * Classifies the device's active network as an enum or a short code string. getNetType reads the
 * ConnectivityManager's active NetworkInfo and maps Wi-Fi, or a mobile subtype, onto NetType.
 * getNetworkTypeName turns that into a code, and isWifi compares the code with "1_0".
 * isNetworkAvailable instead uses getActiveNetworkInfo2, which returns null for a null context or
 * manager.
 */
package com.valvirex.vulture.view.bridgeWebView.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetworkUtils {

    /**
     * 获取网络标志
     */
    public static String getNetworkTypeName(Context mContext) {
        NetType type = getNetType(mContext);
        String nettype = "net_unknown";
        switch (type) {
            case NET_2G:
                nettype = "2_0";
                break;
            case NET_3G:
                nettype = "3_0";
                break;
            case NET_4G:
                nettype = "4_0";
                break;
            case NET_NO:
                nettype = "net_no";
                break;
            case NET_UNKNOWN:
                nettype = "net_unknown";
                break;
            case NET_WIFI:
                nettype = "1_0";
                break;
            // Reached only for NetState, which getNetType never returns.
            default:
                nettype = "net_unknown";
                break;
        }
        return nettype;
    }

    public static NetworkInfo getActiveNetworkInfo2(Context mContext) {
        if (mContext == null) {
            return null;
        }
        // CONNECTIVITY_SERVICE is the static Context constant, reached here through the instance.
        ConnectivityManager connectivity = (ConnectivityManager) mContext
                .getSystemService(mContext.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return null;
        }

        return connectivity.getActiveNetworkInfo();
    }

    public static NetType getNetType(Context mContext) {
        // Stays NET_NO when there is no active network, or when it is neither connected nor
        // connecting.
        NetType nettype = NetType.NET_NO;
        ConnectivityManager connectivity = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
        // isConnectedOrConnecting counts a network that is still being set up, so a Wi-Fi link
        // that is only connecting already reports NET_WIFI.
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            int nType = networkInfo.getType();
            if (nType == ConnectivityManager.TYPE_WIFI) {
                nettype = NetType.NET_WIFI;
            } else if (nType == ConnectivityManager.TYPE_MOBILE) {
                // Example: subtype NETWORK_TYPE_HSPAP falls into the second 3G group and gives
                // NET_3G, so getNetworkTypeName returns "3_0"; an unlisted subtype such as
                // NETWORK_TYPE_NR gives NET_UNKNOWN.
                int mobile_nettype = networkInfo.getSubtype();
                switch (mobile_nettype) {
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                        nettype = NetType.NET_3G;
                        break;

                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        nettype = NetType.NET_2G;
                        break;

                    case TelephonyManager.NETWORK_TYPE_LTE:
                        nettype = NetType.NET_4G;
                        break;

                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        nettype = NetType.NET_3G;
                        break;
                    default:
                        nettype = NetType.NET_UNKNOWN;
                        break;
                }
            } else {
                // A connected network of any other type, such as TYPE_ETHERNET, counts as unknown
                // rather than absent.
                nettype = NetType.NET_UNKNOWN;
            }
        }

        return nettype;
    }

    /**
     * 判断对应的网络是否可用
     */
    public static boolean isNetworkAvailable(Context mContext) {
        boolean isAvailable = false;
        NetworkInfo info = getActiveNetworkInfo2(mContext);
        if (info != null) {
            // isAvailable reports whether connectivity is possible, which is a different test from
            // the connected-or-connecting check in getNetType.
            isAvailable = info.isAvailable();
        }
        return isAvailable;
    }

    /**
     * 判断是否为WiFi网络
     */
    public static boolean isWifi(Context mContext) {
        String netName = getNetworkTypeName(mContext);
        // Goes through getNetType, so a Wi-Fi network that is only connecting already counts as
        // Wi-Fi.
        return "1_0".equals(netName);
    }
}
