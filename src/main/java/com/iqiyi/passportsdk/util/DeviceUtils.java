/*
 * Collects device identifiers and descriptors: manufacturer, OS release, model, IMSI, cell id,
 * Wi-Fi MAC, Android ID, a hashed hardware id and a persistent UUID. Several values are cached
 * twice, in static fields for the process and in PassportPrefs entries. Each lookup falls back
 * from platform APIs to network interfaces or to random hex when nothing usable comes back.
 * getUuid ties the parts together: getHashedMac, initSerialNumber and getAndroidId fill the static
 * fields, which are then hashed into a key that is stored in prefs.
 */
package com.iqiyi.passportsdk.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;

import com.iqiyi.passportsdk.prefs.PassportPrefs;
import com.iqiyi.security.fingerprint.FingerprintManager;
import com.iqiyi.security.fingerprint.callback.FingerprintCallback;

import java.io.IOException;
import java.math.BigInteger;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Enumeration;
import java.util.UUID;

public class DeviceUtils {
    /**
     * Prefixed to every key getUuid returns, whether read from prefs or freshly made.
     */
    private static final String idPrefix = "passport";
    public static final String TAG = "DeviceUtils";
    /**
     * Process-wide caches filled lazily, where an empty string means not yet read; getUuid
     * combines openUdid, deviceId and serialNumber once the helpers have set them.
     */
    private static String openUdid = "";
    private static String deviceId = "";
    private static String serialNumber = "";
    private static String macAddress = "";

    /**
     * Returns the telephony device id, or an empty string for a null context or when this process
     * lacks READ_PHONE_STATE; a SecurityException is printed and swallowed. The platform may still
     * return null, which getHashedMac screens with isEmptyValue.
     */
    private static String getImei(Context context) {
        String imei = "";
        if (context == null) {
            return imei;
        }
        boolean needRead = context.checkPermission("android.permission.READ_PHONE_STATE", Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
        if (needRead) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            try {
                imei = tm.getDeviceId();
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
        return imei;
    }

    /**
     * 获取设备生产厂家
     */
    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * 获取设备OS版本号
     */
    public static String getReleaseVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 通过指定网络接口名（如"wlan0"）读取mac
     *
     * @param interfaceName 网络接口名
     */
    private static String getMacByInterface(String interfaceName) throws SocketException {
        // Finds the interface whose name matches exactly and writes its hardware address as
        // upper-case hex pairs joined by colons, e.g. bytes 0x0A, 0xBC give "0A:BC"; %X on a Byte
        // is unsigned, so negative bytes still print as two digits. An empty name, no match or no
        // address gives an empty string.
        if (TextUtils.isEmpty(interfaceName) == false) {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                NetworkInterface networkInterface = interfaces.nextElement();
                String name = networkInterface.getName();
                if (TextUtils.isEmpty(name) == false && name.equals(interfaceName)) {
                    byte[] bytes = networkInterface.getHardwareAddress();
                    if (bytes != null && bytes.length != 0) {
                        StringBuilder buf = new StringBuilder();
                        for (byte b : bytes) {
                            buf.append(String.format("%02X:", b));
                        }
                        if (buf.length() > 0) {
                            buf.deleteCharAt(buf.length() - 1);
                        }
                        return buf.toString();
                    }
                }
            }
        }
        return "";
    }

    /**
     * 生成一组随机十六进制字符串
     */
    private static String generateRandomId() {
        // BigInteger(64, random) is uniform over 0 to 2^64-1 and toString(16) has no leading
        // zeros, so the result is 1 to 16 hex digits, nearly always 15 or 16.
        SecureRandom random = new SecureRandom();
        return new BigInteger(64, random).toString(16);
    }

    /**
     * 获取设备唯一标识
     *
     * @param context
     */
    public static String getAndroidId(Context context) {
        // Reads Settings.Secure.ANDROID_ID once per process into openUdid; null, a fixed rejected
        // value or anything under 15 characters is replaced by random hex, which is cached the
        // same way. The context must be non-null while openUdid is still empty.
        if (openUdid == null || openUdid.isEmpty()) {
            openUdid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // 无效或过短的ANDROID_ID用随机数代替
            if (openUdid == null || openUdid.equals("9774d56d682e549c") || openUdid.length() < 15) {
                openUdid = generateRandomId();
            }
        }
        return (openUdid != null) ? openUdid : generateRandomId();
    }

    /**
     * Returns the MAC cached in PassportPrefs, or else reads one through readWifiMac and caches
     * only a non-empty result, so a failed read is retried on the next call; readWifiMac never
     * returns null.
     */
    public static String getMac(Context context) {
        String mac = PassportPrefs.getMac(context);
        if (TextUtils.isEmpty(mac)) {
            mac = readWifiMac(context);
            if (TextUtils.isEmpty(mac) == false) {
                PassportPrefs.setMac(context, mac);
            }
        }
        return mac;
    }

    /**
     * Gives -1 unless ACCESS_FINE_LOCATION is held and the serving cell is GSM or CDMA, in which
     * case it is the GSM cell id or the CDMA base station id; any platform exception is logged and
     * -1 kept.
     */
    public static int getMobileCellId(Context context) {
        int cellid = -1;
        // first check permission
        boolean permission = PermissionUtils.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
        if (permission) {
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm == null) {
                    return -1;
                }
                CellLocation cell = tm.getCellLocation();
                if (cell instanceof GsmCellLocation) {
                    GsmCellLocation gsmCellLocation = (GsmCellLocation) cell;
                    cellid = gsmCellLocation.getCid();
                } else if (cell instanceof CdmaCellLocation) {
                    CdmaCellLocation cdmaCellLocation = (CdmaCellLocation) cell;
                    cellid = cdmaCellLocation.getBaseStationId();
                }
            } catch (Exception ex) {
                Logger2.logErrorTagged(TAG, "getMobileCellId through system api exception " + ex.getMessage());
            }
        }
        return cellid;
    }

    /**
     * Stops at the first value isEmptyValue accepts: the value PassportPrefs keeps under its imei
     * key, then getImei, then the MD5 of the connected Wi-Fi MAC; the last two are written back to
     * prefs. A value of "0" or "null" counts as missing. With a null context, or when no step
     * succeeds, it returns whatever macAddress holds, which may be null or empty.
     */
    public static String getHashedMac(Context context) {
        if (isEmptyValue(macAddress)) {
            if (context != null) {
                macAddress = PassportPrefs.getImei(context);
                if (isEmptyValue(macAddress) == false) { // prefs get
                    return macAddress;
                }
                macAddress = getImei(context);
                if (isEmptyValue(macAddress) == false) {
                    PassportPrefs.setImei(context, macAddress);
                    return macAddress;
                }

                WifiManager wifimanager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo info = wifimanager.getConnectionInfo();
                if (info != null) {
                    String wifiMac = info.getMacAddress();
                    if (TextUtils.isEmpty(wifiMac) == false) {
                        macAddress = md5(wifiMac);
                        PassportPrefs.setImei(context, macAddress);
                    }
                }
            }
        }
        return macAddress;
    }

    /**
     * Sets serialNumber only while it is empty: the SIM serial when READ_PHONE_STATE is held,
     * otherwise (or when a SecurityException is thrown) random hex. The SIM serial may itself be
     * null; getUuid, the only caller of this private method, then replaces it.
     */
    private static void initSerialNumber(Context context) {


        // first check if need retrieve SN from platform again
        // so far we do not support SN changing, like from no SN to true SN

        if (serialNumber.isEmpty()) {

            // use SN from platform
            try {
                boolean needRead = PermissionUtils.hasPermission(context, Manifest.permission.READ_PHONE_STATE);

                if (needRead) {
                    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    serialNumber = tm.getSimSerialNumber();
                    return;
                }
            } catch (SecurityException e) {
                e.printStackTrace();
            }

            serialNumber = generateRandomId();
        }
    }

    /**
     * URL-encodes Build.MODEL with the default-charset overload, so "AB 12" becomes "AB+12"; null,
     * "0" or "null" give an empty string through isEmptyValue.
     */
    public static String getModel() {
        String model = Build.MODEL;

        if (!isEmptyValue(model)) {
            return URLEncoder.encode(model);
        } else {
            return "";
        }
    }

    /**
     * Returns the subscriber id when READ_PHONE_STATE is held; a missing permission, a missing
     * TelephonyManager, an exception or a null platform result each give an empty string, so the
     * result is never null.
     */
    @SuppressLint({"MissingPermission"})
    public static String getImsi(Context context) {

        String imsi = "";

        boolean has_permission = PermissionUtils.hasPermission(context, Manifest.permission.READ_PHONE_STATE);

        if (has_permission) {
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm == null) {
                    return "";
                }

                imsi = tm.getSubscriberId();
            } catch (Exception ex) {
                Logger2.logErrorTagged(TAG, "getIMSI through system api exception： " + ex.getMessage());
            }
        }
        if (imsi == null) {
            imsi = "";
        }
        return imsi;
    }

    /**
     * Does nothing when context or callback is null. A fingerprint already in PassportPrefs goes
     * to callback.onSuccess at once, on the calling thread; otherwise the callback is handed to
     * FingerprintManager.getFingerprint. Nothing here writes the prefs entry.
     */
    public static void requestFingerprint(final Context context, FingerprintCallback callback) {
        if (context == null || callback == null) {
            return;
        }
        String fingerprint = PassportPrefs.getDpf(context);
        if (TextUtils.isEmpty(fingerprint)) {
            FingerprintManager fingerprintManager = FingerprintManager.getInstance();
            fingerprintManager.getFingerprint(context, callback);
        } else {
            callback.onSuccess(fingerprint);
        }
    }

    // 计算字符串的MD5，失败时返回原值
    private static String md5(String ime) {

        // The 16-byte digest is written as 32 lower-case hex characters, and bytes below 0x10 get
        // a leading zero, e.g. 0x0A becomes "0a" rather than "a".
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.reset();
            md5.update(ime.getBytes("UTF-8"));
            byte[] messageDigest = md5.digest();
            StringBuilder hexString = new StringBuilder();
            for (int i = 0; i < messageDigest.length; i++) {
                if (Integer.toHexString(0xFF & messageDigest[i]).length() != 1) {
                    hexString.append(Integer.toHexString(0xFF & messageDigest[i]));
                } else {
                    hexString.append("0").append(Integer.toHexString(0xFF & messageDigest[i]));
                }
            }
            return hexString.toString();
        } catch (Exception e) {
        }
        return ime;
    }

    // 判断值是否为空或无效（如"null"、"0"）
    private static boolean isEmptyValue(String ime) {
        // Null, "", "0" and "null" in any letter case count as empty; the length limit only
        // narrows the case-insensitive test, so "NULL" is empty while "0000" is not.
        if (ime == null) {
            return true;
        }

        if ("".equals(ime) || "null".equals(ime) || "0".equals(ime)) {
            return true;
        }

        if (ime.length() <= 4) {
            return ime.equalsIgnoreCase("null");
        }

        return false;
    }

    /**
     * Tries the Wi-Fi connection info when ACCESS_WIFI_STATE is held, then the wlan0 interface,
     * then eth0, keeping the first non-empty answer. An exception in the first stage is logged and
     * the interface scan still runs, while an exception during the scan ends the search; a null
     * result becomes an empty string.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    private static String readWifiMac(Context context) {
        String strMacAddr = "";

        boolean has_permission = PermissionUtils.hasPermission(context, Manifest.permission.ACCESS_WIFI_STATE);

        if (has_permission) {
            try {
                WifiManager wifiMan = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                if (wifiMan == null) {
                    strMacAddr = "";
                } else {
                    WifiInfo wifiInf = wifiMan.getConnectionInfo();
                    if (wifiInf == null) {
                        strMacAddr = "";
                    } else {
                        strMacAddr = wifiInf.getMacAddress();
                    }
                }
            } catch (Exception ex) {
                Logger2.logErrorTagged(TAG, "getMacAddress through system api exception: " + ex.getMessage());
            }
        }

        if (TextUtils.isEmpty(strMacAddr)) {
            // 通过网络接口读取
            try {
                // wlan
                strMacAddr = getMacByInterface("wlan0");
                Logger2.logDebugTagged(TAG, "getMacByConfig:" + strMacAddr);
                if (TextUtils.isEmpty(strMacAddr)) {
                    strMacAddr = getMacByInterface("eth0");
                    Logger2.logErrorTagged(TAG, "getMacByConfig2:" + strMacAddr);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        if (strMacAddr == null) {
            return "";
        }
        return strMacAddr;
    }

    /**
     * Returns "passport" plus a key from PassportPrefs, or an empty string for a null context. A
     * key is made only when prefs hold none: the helpers fill the static fields and empty ones
     * become random hex. The three hash codes then form a UUID, 32 random hex digits are appended,
     * and EncryptUtils.md5Hex of that string becomes the key. Because of the random suffix, two
     * generations give different keys except by chance.
     */
    public static String getUuid(Context context) {
        if (context != null) {
            String key = PassportPrefs.getUuid(context);
            if (TextUtils.isEmpty(key)) {

                deviceId = getHashedMac(context);

                initSerialNumber(context);

                getAndroidId(context);

                // 判断各个值是否生成正确，若没有正确生成则生成随机数
                if (deviceId == null || deviceId.isEmpty()) {
                    // 获取不到IMEI，则生成随机数
                    deviceId = generateRandomId();
                    Logger2.logErrorTagged(TAG, "[Passport][Tools] 获取当前设备DEVICE_ID: ");
                }
                if (openUdid == null || openUdid.isEmpty()) {
                    // 获取不到AndroidId，则生成随机数
                    openUdid = generateRandomId();
                    Logger2.logErrorTagged(TAG, "[Passport][Tools] 获取当前设备OPEN_UDID: ");
                }

                if (serialNumber == null || serialNumber.isEmpty()) {
                    // 获取不到SIM序列号，则生成随机数
                    serialNumber = generateRandomId();
                    Logger2.logErrorTagged(TAG, "[Passport][Tools] 获取当前设备SERIAL_NUMBER: ");
                }

                // 使用DEVIVE_ID.hashCode(), 和 ANDROID_ID, 和 serialNumber 生成 UUID
                UUID deviceUuid = new UUID(openUdid.hashCode(), ((long) deviceId.hashCode() << 32 | serialNumber.hashCode()));
                // 再进行md5核算
                String sulfix = UUID.randomUUID().toString().replace("-", "");
                // deviceUuid uses openUdid's hash as its high half. Its low half is deviceId's
                // hash shifted left by 32, OR-ed with serialNumber's hash; a negative serialNumber
                // hash is sign-extended and fills the top 32 bits with ones.
                key = EncryptUtils.md5Hex(deviceUuid.toString().replace("-", "") + sulfix);

                PassportPrefs.setUuid(context, key);
                Logger2.logErrorTagged(TAG, "[Passport][Tools] 获取当前设备UUID: " + key);
            }
            return idPrefix + key;
        } else {
            return "";
        }
    }

    /**
     * Masks the size bits of screenLayout and compares them with SCREENLAYOUT_SIZE_LARGE, so large
     * and xlarge screens count as tablets while undefined, small and normal screens do not.
     */
    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
