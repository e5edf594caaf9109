/*
 * Static helpers that build NetworkState values from Android connectivity data.
 * getActiveNetworkState takes the active network from ConnectivityManager and hands it to
 * resolveNetworkState, which picks WIFI, MOBILE or ETHERNET by type and fills the address from
 * getWifiIpAddress or getLocalIpAddress; any unresolved case becomes getUnknownNetworkState.
 */
package vulture.module.network;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.valvirex.shared.call.NetworkState;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.logging.Logger;

public class NetworkUtils {
	private static final Logger logger = Logger.getLogger(NetworkUtils.class.getName());
	/**
	 * WIMAX is folded into WIFI, and the four mobile types all map to MOBILE with a class derived
	 * from the subtype.
	 */
	private static NetworkState resolveNetworkState(Context ctx, NetworkInfo info) {
		NetworkState condition = null;
		WifiManager wifiManager ;
		switch (info.getType()) {
			case ConnectivityManager.TYPE_WIFI:
			case ConnectivityManager.TYPE_WIMAX:
				String ipWifi = getWifiIpAddress(ctx);
				wifiManager = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
				WifiInfo wifiInfo = wifiManager.getConnectionInfo();
				String ssid = "";
				if (wifiInfo!=null){
				 // getSSID wraps UTF-8 names in double quotes, so they are stripped before
				 // storing.
				 ssid = unquoteSsid(wifiInfo.getSSID());
				}
				condition = new NetworkState(NetworkState.NetworkType.WIFI, ipWifi,ssid);
				break;

			case ConnectivityManager.TYPE_MOBILE:
			case ConnectivityManager.TYPE_MOBILE_DUN:
			case ConnectivityManager.TYPE_MOBILE_HIPRI:
			case ConnectivityManager.TYPE_MOBILE_SUPL:
				String ipMobile = NetworkUtils.getLocalIpAddress();
				condition = new NetworkState(NetworkState.NetworkType.MOBILE, ipMobile,"", NetworkState.MobileNetworkClass.getNetworkClass(ctx,info.getSubtype()));

				break;
			case ConnectivityManager.TYPE_ETHERNET:
				String ipEthernet = NetworkUtils.getLocalIpAddress();
				condition = new NetworkState(NetworkState.NetworkType.ETHERNET, ipEthernet, "",4);
				break;
			default:
				break;
		}
		// Types not listed above leave condition null and fall back to the unknown state, so this
		// never returns null.
		if (condition == null) {
			condition = getUnknownNetworkState();
		}
		logger.info("get network state=" + condition);
		return condition;
	}

	public static NetworkState getActiveNetworkState(Context ctx, Intent intent) {
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// With no active network, as when nothing is connected, the result is the unknown state.
		if (info != null) {
			return resolveNetworkState(ctx, info);
		} else {
			return getUnknownNetworkState();
		}
	}

	/**
	 * Determines whether the specified {@link InetAddress} is a loopback,
	 * link-local or wildcard address.
	 *
	 * @param remote an {@link InetAddress} to be inspected
	 * @return true if the address is loopback, link-local or the wildcard address
	 */
	public static boolean isUnroutableAddress(InetAddress remote) {
		return remote.isLoopbackAddress() || remote.isLinkLocalAddress() || remote.isAnyLocalAddress();
	}

	/**
	 * Returns the first IPv4 address on an up interface that is not loopback, link-local or
	 * wildcard, in NetworkInterface's order, or the empty string if enumeration fails or nothing
	 * qualifies. An interface whose isUp check throws is still searched; IPv6 addresses are
	 * ignored.
	 */
	public static String getLocalIpAddress() {
		logger.info("Begin to get local host adderess.");
		Enumeration<NetworkInterface> en = null;
		try {
			en = NetworkInterface.getNetworkInterfaces();
		} catch (Exception e) {
			logger.severe("IP ADDRESS ERROR:" + e.toString());
		}
		if (en != null) {
			while (en.hasMoreElements()) {
				NetworkInterface nif = en.nextElement();
				try {
					if (!nif.isUp()) {
						continue;
					}
				} catch (SocketException e) {
					e.printStackTrace();
				}
				Enumeration<InetAddress> inetAddresses = nif.getInetAddresses();
				while (inetAddresses.hasMoreElements()) {
					InetAddress inetAddress = inetAddresses.nextElement();
					if (inetAddress instanceof Inet4Address) {
						if (NetworkUtils.isUnroutableAddress(inetAddress)) {
							continue;
						}
						if (inetAddress.getHostAddress().equals("0.0.0.0")) {
							continue;
						} else {
							return inetAddress.getHostAddress();
						}
					}
				}
			}
		}
		return "";
	}

	public static String getWifiIpAddress(Context ctx) {
		WifiManager wifiManager = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
		if (wifiManager == null) return "";
		int ipAddress = wifiManager.getConnectionInfo().getIpAddress();
		return formatIpAddress(ipAddress);
	}

	/**
	 * Reads the int low byte first: 0x0101A8C0 gives 192.168.1.1. Masking each shift with 0xFF
	 * keeps the sign bits from >> out of the top octet.
	 */
	private static String formatIpAddress(int ipAddress) {
		return (ipAddress & 0xFF)+"."+((ipAddress >> 8) & 0xFF)+"."+((ipAddress >> 16) & 0xFF)+"."+ (ipAddress >> 24 & 0xFF);
	}
	/**
	 * Strip leading and trailing double quote signs from SSID. If passed in string
	 * is null, return null.
	 *
	 * @param ssid input SSID string that might contain quotes
	 * @return unquoted SSID
	 */
	public static String unquoteSsid(String ssid) {
		if (ssid != null) {
			int len = ssid.length();
			// Requires two characters, so a lone quote is returned as is; a fully quoted home
			// becomes home, while a string quoted at one end only is left unchanged.
			if (len > 1 && ssid.charAt(0) == '\"' && ssid.charAt(len - 1) == '\"') {
				return ssid.substring(1, len - 1);
			}
			return ssid;
		}
		return null;
	}

	/**
	 * Shared fallback for every unresolved case: type UN_KNOWN, address text Unavailable, empty
	 * SSID and an unknown mobile class.
	 */
	public static NetworkState getUnknownNetworkState() {
		return new NetworkState(NetworkState.NetworkType.UN_KNOWN, "Unavailable","", NetworkState.MobileNetworkClass.CLASS_UNKNOWN);
	}
}
