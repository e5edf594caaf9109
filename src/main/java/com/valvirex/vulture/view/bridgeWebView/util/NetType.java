/*
 * Network categories produced by NetworkUtils.getNetType, which starts from NET_NO.
 */
package com.valvirex.vulture.view.bridgeWebView.util;

public enum NetType {
    NET_NO,
    NET_2G,
    NET_3G,
    NET_4G,
    NET_WIFI,
    NetState,
    // 未知
    NET_UNKNOWN,

}
