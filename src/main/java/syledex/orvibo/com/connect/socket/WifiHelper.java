/*
 * Reads the phone's current Wi-Fi state through WifiManager: the connection info, the SSID without
 * surrounding quotes, and the DHCP gateway as a dotted address. isHomeMateAp combines the SSID and
 * the gateway to decide whether the phone is on a device access point. Each lookup also writes a
 * debug or verbose line through the comm logger.
 */
package syledex.orvibo.com.connect.socket;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.text.format.Formatter;

import syledex.orvibo.com.connect.command.HomeMateLog;

/**
 * @description:wifi辅助类
 */
public class WifiHelper {
    private static final String TAG = WifiHelper.class.getSimpleName();
    private WifiManager wifiManager;

    public WifiHelper(Context context) {
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    }

    public WifiInfo getWifiInfo() {
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        HomeMateLog.getCommLogger().logDebug("wifiInfo:" + wifiInfo);
        return wifiInfo;
    }

    public String getSsid() {
        WifiInfo wifiInfo = getWifiInfo();
        if (wifiInfo == null) {
            return null;
        }
        String ssid = wifiInfo.getSSID();
        // WifiInfo.getSSID returns a UTF-8 network name wrapped in double quotes, so removeQuotes
        // turns a quoted Home into Home.
        ssid = CodecUtils.removeQuotes(ssid);

        HomeMateLog.getCommLogger().logDebug("ssid:" + ssid);
        return ssid;
    }

    public String getGatewayIp() {
        DhcpInfo dhcpInfo = getDhcpInfo();
        if (dhcpInfo == null) {
            return null;
        }
        // DhcpInfo.gateway packs the address into an int, which Formatter.formatIpAddress turns
        // into dotted text. A value of 0 gives 0.0.0.0.
        String ip = String.valueOf(Formatter.formatIpAddress(dhcpInfo.gateway));
        HomeMateLog.getCommLogger().logDebug("dhcpIp:" + ip);
        return ip;
    }

    public boolean isHomeMateAp(String apSsid) {
        boolean isHomematAp = false;
        String connectedSsid = getSsid();
        // An empty or null SSID still allows the gateway test; otherwise the connected SSID must
        // contain apSsid.
        if (TextUtils.isEmpty(connectedSsid) || connectedSsid.contains(apSsid)) {
            String ip = getGatewayIp();
            if (ip != null && !ip.equals("0.0.0.0")
                    && (ip.startsWith("172.31.254") || ip.startsWith("192.168.5.1"))) {
                isHomematAp = true;
            }
        }
        return isHomematAp;
    }

    public DhcpInfo getDhcpInfo() {
        DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
        HomeMateLog.getCommLogger().logVerbose("dhcpInfo:" + dhcpInfo);
        return dhcpInfo;
    }
}
