/*
 * Drives the platform WifiManager to join a given SSID, either open or WPA-PSK, and reports the
 * DHCP server address. Each connect method calls a prepare method, which reuses a saved network
 * with the same SSID and security type or adds a new one. The connect method then polls until the
 * device is associated with that SSID and holds a nonzero DHCP address, or until the timeout
 * passes. The WifiManager fetched in the constructor is the only state the methods share.
 */
package com.baidu.duer.smartmate.duerlink.utils;

import android.content.Context;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.format.Formatter;
import android.util.Log;

import java.util.List;

public class DuWifiManager {

    private WifiManager wifiManager = null;

    public DuWifiManager(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * WifiInfo.getSSID reports the name in double quotes, so ssid goes through the same conversion
     * used for WifiConfiguration.SSID before the comparison; a null WifiInfo or SSID gives false.
     */
    private boolean isConnectedToSsid(String ssid) {
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo == null || wifiInfo.getSSID() == null) {
            return false;
        } else {
            return wifiInfo.getSSID().equals(DuerlinkCommonUtils.convertToQuotedString(ssid));
        }
    }

    /**
     * This only requests enabling, and the radio may still be off when it returns; the connect
     * loops absorb that by polling.
     */
    public void enableWifi() {
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
    }

    public void prepareOpenNetwork(String ssid) {
        List<WifiConfiguration> list = wifiManager.getConfiguredNetworks();
        // nothing is done when the configured networks can't be read
        if (list == null) {
            return;
        }
        // Only an entry whose key management allows NONE is reused; a saved secured network with
        // the same SSID is skipped, and a new open entry is added instead.
        for (WifiConfiguration config : list) {
            if (config.SSID != null && config.SSID.equals(DuerlinkCommonUtils.convertToQuotedString(ssid))) {
                if (config.allowedKeyManagement != null && config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE)) {
                    // On devices that report one particular manufacturer string, the disconnect
                    // and reconnect around enableNetwork are skipped and only enableNetwork is
                    // called.
                    if (!Build.MANUFACTURER.equals("Xiaomi")) {
                        Log.d("DuWifiManager", "disconnect wifi");
                        wifiManager.disconnect();
                    }
                    // Passing true asks the system to disable the other networks so that this one
                    // is chosen.
                    wifiManager.enableNetwork(config.networkId, true);
                    if (!Build.MANUFACTURER.equals("Xiaomi")) {
                        Log.d("DuWifiManager", "reconnect wifi");
                        wifiManager.reconnect();
                    }
                    Log.d("DuWifiManager", "Connecting to " + ssid +
                            " from old configuration, network_id=" + config.networkId);
                    return;
                }
            }
        }

        // No reusable entry was found, so a new open configuration is built with every cipher and
        // protocol set cleared, and only open authentication and no key management set.
        WifiConfiguration wifiConfiguration = new WifiConfiguration();
        wifiConfiguration.SSID = DuerlinkCommonUtils.convertToQuotedString(ssid);
        wifiConfiguration.allowedAuthAlgorithms.clear();
        wifiConfiguration.allowedGroupCiphers.clear();
        wifiConfiguration.allowedKeyManagement.clear();
        wifiConfiguration.allowedPairwiseCiphers.clear();
        wifiConfiguration.allowedProtocols.clear();
        wifiConfiguration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
        wifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        wifiConfiguration.priority = 100;
        wifiConfiguration.status = WifiConfiguration.Status.ENABLED;
        // addNetwork returns a negative id on failure; nothing is then enabled, and a caller's
        // poll simply runs until its timeout.
        int networkdId = wifiManager.addNetwork(wifiConfiguration);
        if (networkdId < 0) {
            Log.d("DuWifiManager", "Failed to create new configuration ssid = " + ssid);
            return;
        } else {
            if (!Build.MANUFACTURER.equals("Xiaomi")) {
                Log.d("DuWifiManager", "disconnect wifi");
                wifiManager.disconnect();
            }
            wifiManager.enableNetwork(networkdId, true);
            // Only the new-entry path saves the configuration list; the reuse path above does not.
            wifiManager.saveConfiguration();
            if (!Build.MANUFACTURER.equals("Xiaomi")) {
                Log.d("DuWifiManager", "reconnect wifi");
                wifiManager.reconnect();
            }
            Log.d("DuWifiManager", "Connecting to " + ssid +
                    " from new configuration, network_id=" + networkdId);
            return;
        }
    }

    /**
     * Unlike the open case, this issues no disconnect or reconnect, and it saves the configuration
     * on both paths.
     */
    void prepareWpaNetwork(String ssid, String pass) {
        List<WifiConfiguration> list = wifiManager.getConfiguredNetworks();
        if (list != null) {
            for (WifiConfiguration config : list) {
                // A matching WPA_PSK entry is reused as it is, so pass is not applied to it.
                if (config.SSID != null && config.SSID.equals(DuerlinkCommonUtils.convertToQuotedString(ssid))
                        && config.allowedKeyManagement != null &&
                        config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK)) {
                    Log.d("DuWifiManager", "Connecting to " + ssid +
                            " from old configuration, network_id=" + config.networkId);
                    wifiManager.enableNetwork(config.networkId, true);
                    wifiManager.saveConfiguration();
                    return;
                }
            }
        }

        // The new entry allows both TKIP and CCMP for pairwise and group ciphers, and preSharedKey
        // goes through the same quoting as the SSID.
        WifiConfiguration wifiConfiguration = new WifiConfiguration();
        wifiConfiguration.SSID = DuerlinkCommonUtils.convertToQuotedString(ssid);
        wifiConfiguration.preSharedKey = DuerlinkCommonUtils.convertToQuotedString(pass);
        wifiConfiguration.allowedAuthAlgorithms.clear();
        wifiConfiguration.allowedGroupCiphers.clear();
        wifiConfiguration.allowedKeyManagement.clear();
        wifiConfiguration.allowedPairwiseCiphers.clear();
        wifiConfiguration.allowedProtocols.clear();
        wifiConfiguration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
        wifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        wifiConfiguration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
        wifiConfiguration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
        wifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
        wifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
        wifiConfiguration.priority = 100;
        wifiConfiguration.status = WifiConfiguration.Status.ENABLED;
        int networkdId = wifiManager.addNetwork(wifiConfiguration);
        if (networkdId < 0) {
            Log.d("DuWifiManager", "Failed to create new configuration ssid = " + ssid);
            return;
        } else {
            Log.d("DuWifiManager", "Connecting to " + ssid +
                    " from new configuration, network_id=" + networkdId);
            wifiManager.enableNetwork(networkdId, true);
            wifiManager.saveConfiguration();
            return;
        }
    }

    /**
     * timeout is in milliseconds; zero or less skips the loop and returns false after one prepare.
     * Success needs both the SSID match and a nonzero DHCP address, so association alone is not
     * enough.
     */
    public boolean connectOpenNetwork(String ssid, int timeout) {
        Log.d("DuWifiManager", "Connecting to Open Wi-Fi network, ssid=" + ssid);
        prepareOpenNetwork(ssid);
        long timeStartMillis = System.currentTimeMillis();
        boolean isTimeOut = System.currentTimeMillis() - timeStartMillis >= timeout;
        while (!isTimeOut) {
            if (isConnectedToSsid(ssid) && wifiManager.getDhcpInfo() != null && wifiManager.getDhcpInfo().ipAddress != 0)  {
                Log.d("DuWifiManager", "Connected to Open network, ssid=" + ssid);
                return true;
            }
            // While fully connected to another SSID, the network is prepared again. Otherwise,
            // including while an association is still in progress, the loop sleeps 100 ms.
            if ((wifiManager.getConnectionInfo() != null)
                    && wifiManager.getConnectionInfo().getSupplicantState() == SupplicantState.COMPLETED
                    && !isConnectedToSsid(ssid)) {
                prepareOpenNetwork(ssid);
            } else {
                DuerlinkCommonUtils.sleep(100L);
            }
            // Elapsed time is checked only after each pass, so the call can overrun timeout by one
            // sleep or one prepare.
            isTimeOut = System.currentTimeMillis() - timeStartMillis >= timeout;
        }
        Log.d("DuWifiManager", "Connecting to Open network timeout, ssid=" + ssid);
        return false;
    }

    /**
     * Polls the same way as connectOpenNetwork, but each re-prepare reuses the saved WPA entry or
     * adds one with the password.
     */
    public boolean connectWpaNetwork(String ssid, String password, int timeout) {
        Log.d("DuWifiManager", "Connecting to WPA Wi-Fi network, ssid=" + ssid);
        prepareWpaNetwork(ssid, password);
        long timeStartMillis = System.currentTimeMillis();
        boolean isTimeOut = System.currentTimeMillis() - timeStartMillis >= timeout;
        while (!isTimeOut) {
            if (isConnectedToSsid(ssid) && wifiManager.getDhcpInfo() != null && wifiManager.getDhcpInfo().ipAddress != 0) {
                Log.d("DuWifiManager", "Connected to WPA network, ssid=" + ssid + " dhcpInfo=" + wifiManager.getDhcpInfo().toString());
                return true;
            }
            // The re-prepare branch has no sleep, so while another SSID stays fully connected, the
            // loop calls prepareWpaNetwork again without pausing.
            if ((wifiManager.getConnectionInfo() != null)
                    && wifiManager.getConnectionInfo().getSupplicantState() == SupplicantState.COMPLETED
                    && !isConnectedToSsid(ssid)) {
                prepareWpaNetwork(ssid, password);
            } else {
                DuerlinkCommonUtils.sleep(100L);
            }
            isTimeOut = System.currentTimeMillis() - timeStartMillis >= timeout;
        }

        Log.d("DuWifiManager", "Connecting to WPA network timeout, ssid=" + ssid);
        return false;
    }

    public String getGatewayAddress() {
        String gatewayAddress = "";
        if (wifiManager != null) {
            if (wifiManager.getDhcpInfo() != null) {
                int serverAddress = wifiManager.getDhcpInfo().serverAddress;
                gatewayAddress = Formatter.formatIpAddress(serverAddress);
            }
        }
        return gatewayAddress;
    }
}
