/*
 * Classifies the device's active connection as no network, Wi-Fi, a mobile generation or unknown,
 * and reports it either as a NetType value or as a short string code. getNetworkState reads the
 * active NetworkInfo from the ConnectivityManager and maps its type and mobile subtype;
 * getNetworkType turns that result into a string, and isWifiConnected tests that string for the
 * Wi-Fi code. isNetworkAvailable uses getActiveNetworkInfo2, which tolerates a null context.
 * Nothing is cached, so each call queries the system again.
 */
package com.valvirex.vulture.view.bridgeWebView.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetworkUtils {

    public enum NetType {
        NET_NO, // 没有网络
        NET_2G, // 2g网络
        NET_3G, // 3g网络
        NET_4G, // 4g网络
        NET_WIFI, // wifi
        /**
         * getNetworkState never returns this value; getNetworkType would send it through its
         * default branch to "net_unknown".
         */
        NetState,
        NET_UNKNOWN  // 未知网络
    }

    /**
     * Maps the detected NetType to a fixed code: Wi-Fi is "1_0" and mobile is "2_0", "3_0" or
     * "4_0". For example, an LTE link gives NET_4G and then "4_0". isWifiConnected relies on the
     * exact "1_0" value.
     */
    public static String getNetworkType(Context context) {
        NetType netType = getNetworkState(context);
        String strNetworkType = "";
        switch (netType) {
            case NET_WIFI:
                strNetworkType = "1_0";
                break;
            case NET_2G:
                strNetworkType = "2_0";
                break;
            case NET_3G:
                strNetworkType = "3_0";
                break;
            case NET_4G:
                strNetworkType = "4_0";
                break;
            case NET_NO:
                strNetworkType = "net_no";
                break;
            case NET_UNKNOWN:
                strNetworkType = "net_unknown";
                break;
            default:
                strNetworkType = "net_unknown";
        }
        return strNetworkType;
    }

    /**
     * 获取当前网络状态（连的是哪个网）是2g还是3g还是4g还是wifi
     */
    public static NetType getNetworkState(Context context) {
        // The starting value is what the method returns when there is no active network or it is
        // not connecting, so a null NetworkInfo yields NET_NO.
        NetType netState = NetType.NET_NO;
        // 得到连接管理器对象
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // A link that is still being set up counts here, so the result can name a network before
        // it can carry traffic.
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            int nType = networkInfo.getType();
            switch (nType) {
                case ConnectivityManager.TYPE_MOBILE:
                    // Only mobile links look at the subtype. The groups below decide the reported
                    // generation.
                    switch (networkInfo.getSubtype()) {
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                            // 2G
                            netState = NetType.NET_2G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                            // 3G
                            netState = NetType.NET_3G;
                            break;
                        // These subtypes are labelled 3.5G but report the same NET_3G as plain 3G,
                        // so callers cannot tell them apart.
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                            // 3.5G
                            netState = NetType.NET_3G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            // 4G
                            netState = NetType.NET_4G;
                            break;
                        // Any mobile subtype not listed above is reported as NET_UNKNOWN, not as a
                        // guessed generation.
                        default:
                            netState = NetType.NET_UNKNOWN;
                            break;
                    }
                    break;
                case ConnectivityManager.TYPE_WIFI:
                    netState = NetType.NET_WIFI;
                    break;
                // Connected transports other than mobile and Wi-Fi also become NET_UNKNOWN.
                default:
                    netState = NetType.NET_UNKNOWN;
                    break;
            }
        }
        return netState;
    }

    /**
     * 检查网络可用性<br>
     * <p>
     * 检查当前环境网络是否可用
     * </p>
     */
    public static boolean isNetworkAvailable(Context cxt) {
        // Checks isAvailable rather than a connected state. A null context or no active network
        // gives false.
        NetworkInfo info = getActiveNetworkInfo2(cxt);
        if (info != null) {
            return info.isAvailable();
        }
        return false;
    }

    /**
     * 获取当前活动的网络信息，context 为空时返回 null
     */
    public static NetworkInfo getActiveNetworkInfo2(Context context) {
        NetworkInfo info = null;
        if (context != null) {
            ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A missing connectivity service also leaves the result null.
            if (connMgr != null) {
                info = connMgr.getActiveNetworkInfo();
            }
        }
        return info;
    }

    /**
     * 检测当前是否为wifi网络
     */
    public static boolean isWifiConnected(Context context) {
        // Goes through the full classification, so this is true only for a Wi-Fi link that is
        // connected or connecting.
        String networkType = getNetworkType(context);
        return "1_0".equals(networkType);
    }
}
