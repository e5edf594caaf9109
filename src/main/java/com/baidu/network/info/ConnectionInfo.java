/*
 * Snapshot of the active network, taken once at construction: whether it is Wi-Fi or a mobile APN,
 * its subtype, and whether a proxy should be used and through which host and port. The constructor
 * calls loadNetworkInfo, which calls resolveProxy for non-Wi-Fi networks to fill apnName,
 * useProxy, proxyHost and proxyPort. The getters only return these fields, which are never
 * refreshed. isNetworkAvailable is a separate static check that reads live connectivity state.
 */
package com.baidu.network.info;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;

public class ConnectionInfo {

    private static final String TAG = ConnectionInfo.class.getSimpleName();
    private static final boolean DEBUG = false;

    private boolean useProxy;
    private String apnName;
    private int subtype;
    private String proxyHost;
    private String proxyPort;
    private String subtypeName;
    private String networkType;

    public ConnectionInfo(final Context context) {
        loadNetworkInfo(context);
    }

    private void loadNetworkInfo(final Context context) {

        ConnectivityManager connManager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // If there is no active network, or the lookup throws, every field keeps its default: null
        // strings, false and 0.
        NetworkInfo activeNetworkInfo = null;
        try {
            activeNetworkInfo = connManager.getActiveNetworkInfo();
        } catch (NullPointerException e) {
            // ignored: treated as no active network
        }
        if (activeNetworkInfo != null) {

            String networkTypeName = activeNetworkInfo.getTypeName();

            // The type name is lower-cased first, so "WIFI" also matches. On Wi-Fi no proxy is
            // used and apnName stays null.
            if ("wifi".equals(networkTypeName.toLowerCase())) {
                networkType = "wifi";
                useProxy = false;
            } else {
                resolveProxy(context, activeNetworkInfo);
                // apnName is set only when the extra info matches a known prefix, so other mobile
                // networks end up with a null networkType.
                networkType = apnName;
            }

            subtype = activeNetworkInfo.getSubtype();
            subtypeName = activeNetworkInfo.getSubtypeName();
        }
    }

    private void resolveProxy(final Context context, final NetworkInfo connectionInfo) {
        String extra = null;

        // Lower-casing makes the prefix checks case-insensitive, e.g. "CMWAP" becomes "cmwap".
        if (connectionInfo.getExtraInfo() != null) {
            extra = connectionInfo.getExtraInfo().toLowerCase();
        }

        if (extra != null) {
            // WAP APNs go through a fixed carrier proxy
            if (extra.startsWith("cmwap") || extra.startsWith("uniwap") || extra.startsWith("3gwap")) {
                apnName = extra;
                useProxy = true;
                proxyHost = "10.0.0.172";
                proxyPort = "80";
                return;
            } else if (extra.startsWith("ctwap")) {
                apnName = extra;
                useProxy = true;
                proxyHost = "10.0.0.200";
                proxyPort = "80";
                return;
            } else if (extra.startsWith("cmnet") || extra.startsWith("uninet") || extra.startsWith("ctnet")
                    || extra.startsWith("3gnet")) {
                apnName = extra;
                useProxy = false;
                return;
            }
        }

        // Reached when the extra info is null or matches no known prefix; the system default proxy
        // is consulted instead.
        String defaultHost = Proxy.getDefaultHost();
        int defaultPort = Proxy.getDefaultPort();

        if (defaultHost != null && defaultHost.length() > 0) {
            proxyHost = defaultHost;

            // Trimming lets a host padded with whitespace still match either carrier host, and
            // both carrier hosts force port 80 in place of the default port.
            if ("10.0.0.172".equals(proxyHost.trim())) {
                useProxy = true;
                proxyPort = "80";
            } else if ("10.0.0.200".equals(proxyHost.trim())) {
                useProxy = true;
                proxyPort = "80";
            } else {
                useProxy = false;
                // Any other host is recorded without enabling the proxy, and the port is stored as
                // text, e.g. 8080 becomes "8080".
                proxyPort = Integer.toString(defaultPort);
            }
        } else {
            // With no default host, proxyHost and proxyPort stay null.
            useProxy = false;
        }
    }

    /**
     * Checks if network is available
     */
    public static boolean isNetworkAvailable(final Context context) {
        ConnectivityManager connManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connManager.getActiveNetworkInfo();
        if (activeNetworkInfo == null) {
            return false;
        }
        // A network that is still connecting also counts as available.
        return activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * get apn name
     */
    public String getApnName() {
        return apnName;
    }

    /**
     * use proxy
     */
    public boolean isUseProxy() {
        return useProxy;
    }

    /**
     * getSubtype
     */
    public int getSubtype() {
        return subtype;
    }

    public String getProxyHost() {
        return proxyHost;
    }

    /**
     * The port is kept as a string: "80" for the carrier hosts, the default port's digits
     * otherwise, or null when it was never set.
     */
    public String getProxyPort() {
        return proxyPort;
    }

    /**
     * Get subtype name
     */
    public String getSubtypeName() {
        return subtypeName;
    }

    /**
     * Get network type
     */
    public String getNetworkType() {
        return networkType;
    }
}
