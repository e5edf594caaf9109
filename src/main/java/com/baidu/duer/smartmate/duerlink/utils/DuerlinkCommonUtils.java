package com.baidu.duer.smartmate.duerlink.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Byte, address and Wi-Fi helpers of the duerlink configuration and discovery code.
 */
public class DuerlinkCommonUtils {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /**
     * Lower-case hex without separators: {0x0a, 0x1b} gives "0a1b".
     */
    public static String bytesToHexString(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            builder.append(HEX[(b >> 4) & 0x0f]).append(HEX[b & 0x0f]);
        }
        return builder.toString();
    }

    /**
     * Upper-case hex bytes separated by spaces, for logs: {0x0a, 0x1b} gives "0A 1B".
     */
    public static String toHexString(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder(bytes.length * 3);
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0) {
                builder.append(' ');
            }
            builder.append(Character.toUpperCase(HEX[(bytes[i] >> 4) & 0x0f]))
                    .append(Character.toUpperCase(HEX[bytes[i] & 0x0f]));
        }
        return builder.toString();
    }

    /**
     * Unsigned decimal bytes, for logs: {1, -1} gives "[1, 255]".
     */
    public static String bytesToString(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder("[");
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0) {
                builder.append(", ");
            }
            builder.append(bytes[i] & 0xff);
        }
        return builder.append(']').toString();
    }

    /**
     * Four bytes in network order as dotted text: {192, 168, 1, 2} gives "192.168.1.2".
     */
    public static String bytesToIpAddress(byte[] bytes) {
        if (bytes == null || bytes.length < 4) {
            return null;
        }
        return (bytes[0] & 0xff) + "." + (bytes[1] & 0xff) + "." + (bytes[2] & 0xff) + "." + (bytes[3] & 0xff);
    }

    /**
     * Six bytes as a MAC address: "aa:bb:cc:dd:ee:ff".
     */
    public static String bytesToMacAddress(byte[] bytes) {
        if (bytes == null || bytes.length < 6) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            if (i > 0) {
                builder.append(':');
            }
            builder.append(HEX[(bytes[i] >> 4) & 0x0f]).append(HEX[bytes[i] & 0x0f]);
        }
        return builder.toString();
    }

    /**
     * An address as WifiInfo.getIpAddress gives it (lowest byte first) in dotted text.
     */
    public static String intToIpAddress(int ip) {
        return (ip & 0xff) + "." + ((ip >> 8) & 0xff) + "." + ((ip >> 16) & 0xff) + "." + ((ip >> 24) & 0xff);
    }

    /**
     * The text in double quotes, as WifiConfiguration wants an SSID or key; already quoted text
     * is returned as it is.
     */
    public static String convertToQuotedString(String string) {
        if (string == null) {
            return null;
        }
        if (string.length() > 1 && string.startsWith("\"") && string.endsWith("\"")) {
            return string;
        }
        return "\"" + string + "\"";
    }

    public static String toQuotedSsid(String ssid) {
        return convertToQuotedString(ssid);
    }

    /**
     * True when the active network is a connected Wi-Fi network.
     */
    public static boolean isWifiActive(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
