/*
 * Collects device, network, media, app and runtime attributes from Android system services, Build
 * constants, network interfaces, hidden system properties and class-loader internals. Most getters
 * return a string, number or list and fall back to "", -1, false or an empty collection when the
 * context is null or a call throws. The static helpers convert maps, collections and arrays into
 * org.json values recursively, with toJsonValue dispatching to mapToJson, collectionToJson and
 * arrayToJson. collectEnvInfo fills the shared envInfo map, which toJsonString serializes, so
 * collectEnvInfo must run first. getMsgId keeps one identifier in two stores through
 * EnvInfoCollector and restores either from the other.
 */
package com.iqiyi.security.fingerprint.c;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.telephony.NeighboringCellInfo;
import android.telephony.TelephonyManager;

import com.iqiyi.security.fingerprint.FingerprintLog;
import com.iqiyi.security.fingerprint.Utils.Utils;
import com.iqiyi.security.fingerprint.Utils.ScanResultComparator;

import dalvik.system.BaseDexClassLoader;

import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoCollector {
    private Context context;
    /**
     * Written only by collectEnvInfo and read by toJsonString; a second collectEnvInfo call
     * overwrites the same keys rather than adding new ones.
     */
    private Map<String, String> envInfo = new HashMap<String, String>();

    /**
     * The context may be null; the context-based getters then return their empty defaults instead
     * of throwing.
     */
    public DeviceInfoCollector(Context context) {
        this.context = context;
    }

    /**
     * Removes every ':' and lowercases, so bytesToHex output "0a:ff:10" becomes "0aff10". Null or
     * empty input yields "".
     */
    public static String normalizeMac(String mac) {
        if (mac == null || mac.isEmpty()) {
            return "";
        }
        return mac.replaceAll(":", "").toLowerCase();
    }

    /**
     * Each key is cast to String. A null key throws NullPointerException and a non-String key
     * throws ClassCastException; the outer catch takes either, which stops the loop and returns
     * the entries added so far. A value whose put fails is skipped on its own. When toJsonValue
     * returns null, JSONObject.put removes the key, so that entry is absent.
     */
    public static JSONObject mapToJson(Map<?, ?> map) {
        JSONObject res = new JSONObject();
        try {
            for (Map.Entry<?, ?> item : map.entrySet()) {
                String key = (String) item.getKey();
                if (key == null) {
                    throw new NullPointerException("key == null");
                }
                Object value = item.getValue();
                try {
                    res.put(key, toJsonValue(value));
                } catch (JSONException ignored) {
                }
            }
        } catch (Exception ignored) {

        }
        return res;
    }

    /**
     * A null collection yields an empty array. Elements that convert to null are still appended,
     * so positions match the source order.
     */
    public static JSONArray collectionToJson(Collection collection) {
        JSONArray res = new JSONArray();
        if (collection != null) {
            for (Object object : collection) {
                res.put(toJsonValue(object));
            }
        }
        return res;
    }

    /**
     * Works for object and primitive arrays alike, because java.lang.reflect.Array boxes each
     * primitive element: int[]{1,2} becomes [1,2]. A non-array argument raises JSONException, and
     * a null argument raises NullPointerException from getClass.
     */
    public static JSONArray arrayToJson(Object arr) throws JSONException {
        if (!arr.getClass().isArray()) {
            throw new JSONException("Not a primitive data: " + arr.getClass());
        }
        final int length = Array.getLength(arr);
        JSONArray jsonArray = new JSONArray();

        for (int i = 0; i < length; ++i) {
            jsonArray.put(toJsonValue(Array.get(arr, i)));
        }

        return jsonArray;
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuffer md5str = new StringBuffer();
        // two lowercase hex digits per byte, separated by ':'
        int digital;
        for (int i = 0; i < bytes.length; i++) {
            if (md5str.length() > 0) {
                md5str.append(":");
            }
            digital = bytes[i];
            // Java bytes are signed, so adding 256 maps -128..-1 onto 128..255: (byte)0xF0 is -16
            // and becomes 240, printed "f0". Values below 16 get a leading zero, so 5 prints "05"
            // and every byte takes two digits.
            if (digital < 0) {
                digital += 256;
            }
            if (digital < 16) {
                md5str.append("0");
            }
            md5str.append(Integer.toHexString(digital));
        }
        return md5str.toString();
    }

    /**
     * JSON containers, the listed boxed primitives and String pass through unchanged. Collections,
     * arrays and maps are converted recursively, and other java.* objects become their toString.
     * Anything else yields null, as does any conversion that throws; a class whose getPackage() is
     * null also ends in the catch and yields null.
     */
    private static Object toJsonValue(Object value) {
        if (value != null) {
            if (value instanceof JSONArray || value instanceof JSONObject) {
                return value;
            }
        } else {
            return null;
        }
        try {
            if (value instanceof Collection) {
                return collectionToJson((Collection) value);
            } else if (value.getClass().isArray()) {
                return arrayToJson(value);
            } else if (value instanceof Map) {
                return mapToJson((Map) value);
            } else if (value instanceof Boolean ||
                    value instanceof Byte ||
                    value instanceof Character ||
                    value instanceof Double ||
                    value instanceof Float ||
                    value instanceof Integer ||
                    value instanceof Long ||
                    value instanceof Short ||
                    value instanceof String) {
                return value;
            } else {
                if (value.getClass().getPackage().getName().startsWith("java.")) {
                    return value.toString();
                }
            }
        } catch (Exception ignored) {
        }

        return null;
    }

    /**
     * Runtime permission requests exist only from API 23, so older versions do nothing. The answer
     * arrives in the activity's onRequestPermissionsResult with request code 0.
     */
    private void requestPermission(Activity activity, String permission) {
        if (Build.VERSION.SDK_INT >= 23) {
            if (activity.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                activity.requestPermissions(new String[]{permission}, 0);
            }
        }
    }

    /**
     * Asks PackageManager whether this app's own package holds the permission, independent of any
     * calling process.
     */
    private boolean hasPermission(Context context, String permission) {
        PackageManager pm = context.getPackageManager();
        if (pm.checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    /**
     * Builds "[lac,cid,rssi#lac,cid,rssi]" from neighboring cells. A missing service or a null
     * list throws inside the try and yields "". The operator value is read but not used in the
     * result.
     */
    public String getCellInfo() {
        if (context != null) {
            try {
                TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                String operator = telManager.getNetworkOperator();
                List<NeighboringCellInfo> nearbyCellList = telManager.getNeighboringCellInfo();
                StringBuilder builder = new StringBuilder();
                builder.append("[");
                for (NeighboringCellInfo info : nearbyCellList) {
                    builder.append(info.getLac() + "," + info.getCid() + ","
                            + info.getRssi() + "#");
                }
                // With no cells the builder holds only "[" (length 1), so substring(0,1) keeps it
                // and the result is "[]". With one cell, "[12,34,-70#" loses its trailing '#' and
                // becomes "[12,34,-70]".
                String res = builder.substring(0, builder.length() != 1 ? builder.length() - 1 : 1);
                res += "]";
                return res;
            } catch (Exception e) {
            }
        }
        return "";
    }

    public String getBoard() {
        return Build.BOARD;
    }

    /**
     * Boot moment in wall-clock milliseconds: the current time minus the time since boot, sleep
     * included. It moves if the system clock is changed.
     */
    public long getBootTime() {
        return System.currentTimeMillis() - SystemClock.elapsedRealtime();
    }

    /**
     * The identifier lives in two places through EnvInfoCollector: an entry msg/msg_id and a
     * backup .msg_id. An existing entry refreshes the backup. Otherwise the backup restores the
     * entry, and if both are missing a new random UUID is written to both. Any exception is logged
     * and yields "".
     */
    public String getMsgId() {
        try {
            EnvInfoCollector collector = new EnvInfoCollector(context);
            String msgId = collector.readEntry("msg", "msg_id");
            if (msgId != null) {
                collector.writeBackup(".msg_id", msgId);
            } else {
                msgId = collector.readBackup(".msg_id");
                if (msgId == null) {
                    msgId = UUID.randomUUID().toString();
                    collector.writeEntry("msg", "msg_id", msgId);
                    collector.writeBackup(".msg_id", msgId);
                } else {
                    collector.writeEntry("msg", "msg_id", msgId);
                }
            }
            return msgId;
        } catch (Exception e) {
            FingerprintLog.debug(e.toString());
        }
        return "";
    }

    public String getHardware() {
        return Build.HARDWARE;
    }

    /**
     * Fixed value reported under key qf by collectEnvInfo; it is not read from the device.
     */
    public String getSdkVersion() {
        return "6.0";
    }

    /**
     * Only two labels are produced: any connected type other than TYPE_WIFI is reported as "Mobile
     * Network". No active network, or one that is not connected, gives "".
     */
    public String getNetworkType() {
        if (context != null) {
            try {
                ConnectivityManager connManager = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connManager == null) {
                    return "";
                }

                NetworkInfo networkInfo = connManager.getActiveNetworkInfo();

                if (networkInfo != null && networkInfo.isConnected()) {
                    int type = networkInfo.getType();
                    if (type == ConnectivityManager.TYPE_WIFI) {
                        return "WiFi";
                    } else {
                        return "Mobile Network";
                    }
                }

            } catch (Exception e) {
                FingerprintLog.debug(e.toString());
            }
        }
        return "";
    }

    public String getDisplay() {
        return Build.DISPLAY;
    }

    public List<String> getNetworkInfoList() {
        List<String> res = new ArrayList<String>();
        try {
            Enumeration<NetworkInterface> nif = NetworkInterface.getNetworkInterfaces();
            while (nif.hasMoreElements()) {
                NetworkInterface nis = nif.nextElement();
                if (nis.isLoopback()) continue;
                String mac = "";

                byte[] address = nis.getHardwareAddress();
                if (address != null && address.length > 0) {
                    mac = normalizeMac(bytesToHex(address));
                }

                // Interfaces that report no hardware address, or an all-zero one, are left out of
                // the list.
                if (mac.isEmpty() || mac.equals("000000000000")) {
                    continue;
                }

                String ip = "";
                Enumeration<InetAddress> addrs = nis.getInetAddresses();
                while (addrs.hasMoreElements()) {
                    InetAddress addr = addrs.nextElement();

                    if (addr.isLoopbackAddress()) continue;

                    String tmpAddr = addr.getHostAddress();
                    if (tmpAddr.length() < 15) {
                        ip += tmpAddr;
                        break;
                    }
                }

                res.add(nis.getDisplayName() + "," + ip + "," + mac);
            }
        } catch (Exception ignored) {

        }

        return res;
    }

    /**
     * Queries external audio sorted ascending by DATE_ADDED and reads the last row, so the result
     * is "count,newest DATE_ADDED": 42 rows give "42," followed by that row's value. No rows, a
     * null cursor or an exception gives "". Only DATE_ADDED is read from the projection.
     */
    public String getAudioInfo() {
        if (context != null) {
            try {
                ContentResolver contentResolver = context.getContentResolver();
                Cursor cursor = contentResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Audio.Media._ID,
                                MediaStore.Audio.Media.DISPLAY_NAME,
                                MediaStore.Audio.Media.DATA,
                                MediaStore.Audio.Media.ALBUM,
                                MediaStore.Audio.Media.ARTIST,
                                MediaStore.Audio.Media.DURATION,
                                MediaStore.Audio.Media.SIZE,
                                MediaStore.Audio.Media.DATE_ADDED}
                        , null, null, MediaStore.Audio.Media.DATE_ADDED);
                if (cursor != null) {
                    try {
                        int count = cursor.getCount();
                        if (count > 0 && cursor.moveToPosition(count - 1)) {
                            String id = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATE_ADDED));
                            return count + "," + id;
                        }
                    } finally {
                        // Closing in finally also covers the early return from inside the try.
                        cursor.close();
                    }
                }
            } catch (Exception e) {
                FingerprintLog.debug(e.toString());
            }
            return "";
        }
        return "";
    }

    /**
     * startScan only requests a scan, so getScanResults returns the results already cached at that
     * moment. Throwable is caught, so a missing service or a null list yields "".
     */
    public String getWifiScanList() {
        if (context != null) {
            try {
                WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                wm.startScan();
                List<ScanResult> wifiList = wm.getScanResults();
                Collections.sort(wifiList, new ScanResultComparator());
                // At most two networks are reported after sorting, joined as
                // "SSID,BSSID#SSID,BSSID"; fewer results give fewer entries.
                int num = 2;
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < num && i < wifiList.size(); i++) {
                    builder.append(wifiList.get(i).SSID + ","
                            + wifiList.get(i).BSSID + "#");
                }
                // When no network was appended, the end index is 0 rather than -1, so the result
                // is "" instead of an exception.
                return builder.substring(0, builder.length() > 0 ? builder.length() - 1 : 0).toString();
            } catch (Throwable e) {
                FingerprintLog.debug("getWifiList failed: " + e.toString());
            }
            return "";
        }
        return "";
    }

    /**
     * Writes six keys into the shared envInfo map and returns that same map object: qf SDK
     * version, fu package name, go version name, aa version code as text, ab core props from
     * Utils, and bb Build.FINGERPRINT. If getCoreProps throws, ab holds the exception message
     * instead, which may be null.
     */
    public Map<String, String> collectEnvInfo(boolean debug) {
        envInfo.put("qf", getSdkVersion());

        envInfo.put("fu", getPackageName());
        envInfo.put("go", getVersionName());
        envInfo.put("aa", getVersionCode() + "");

        try {
            String value = Utils.getCoreProps(context);
            FingerprintLog.debug("coreProps: " + value);
            envInfo.put("ab", value);
        } catch (Throwable e) {
            envInfo.put("ab", e.getMessage());
        }

        envInfo.put("bb", Build.FINGERPRINT);
        return envInfo;
    }

    public String getModel() {
        return Build.MODEL;
    }

    public String getPackageName() {
        if (context != null) {
            return context.getPackageName();
        }
        return "";
    }

    public String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * Same pattern as getAudioInfo, applied to external images: "count,newest DATE_ADDED" from the
     * last row of the ascending sort, or "" when there are no rows or the query fails.
     */
    public String getImageInfo() {
        if (context != null) {
            try {
                ContentResolver contentResolver = context.getContentResolver();
                //查询放在外置存储上的图片
                Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.ImageColumns.DATA,
                                MediaStore.Images.ImageColumns.SIZE,
                                MediaStore.Images.ImageColumns.ORIENTATION,
                                MediaStore.Images.ImageColumns.WIDTH,
                                MediaStore.Images.ImageColumns.HEIGHT,
                                MediaStore.Images.ImageColumns.DATE_ADDED,
                                MediaStore.Images.ImageColumns.LATITUDE,
                                MediaStore.Images.ImageColumns.LONGITUDE}
                        , null, null, MediaStore.Images.ImageColumns.DATE_ADDED);
                if (cursor != null) {
                    try {
                        int count = cursor.getCount();
                        if (count > 0 && cursor.moveToPosition(count - 1)) {
                            String t = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_ADDED));
                            return count + "," + t;
                        }
                    } finally {
                        cursor.close();
                    }
                }
            } catch (Exception e) {
                FingerprintLog.debug(e.toString());
            }
            return "";
        }
        return "";
    }

    /**
     * The short standard-time display name and the zone ID, in brackets and separated by a comma.
     */
    public String getTimeZoneInfo() {
        try {
            TimeZone timeZone = TimeZone.getDefault();
            return "[" + timeZone.getDisplayName(false, TimeZone.SHORT) + "," + timeZone.getID() + "]";
        } catch (Exception e) {
            FingerprintLog.debug(e.toString());
        }

        return "";
    }

    /**
     * Through reflection, reads BaseDexClassLoader.pathList and then DexPathList.dexElements, and
     * tests each element's toString for the word. A loader that is not a BaseDexClassLoader, any
     * reflection failure, or no match gives false.
     */
    private boolean dexPathContains(ClassLoader classLoader, String containsWord) {
        if (classLoader == null) {
            return false;
        }

        try {
            if (classLoader instanceof BaseDexClassLoader) {
                Class<?> pathListClass = Class.forName("dalvik.system.DexPathList");
                Class<?> elementClass = Class.forName("dalvik.system.DexPathList$Element");
                Method elementToString = elementClass.getMethod("toString", new Class[]{});
                Field pathListField = pathListClass.getDeclaredField("dexElements");
                pathListField.setAccessible(true);
                Field pathListField2 = BaseDexClassLoader.class.getDeclaredField("pathList");
                pathListField2.setAccessible(true);
                Object pathListObj = pathListField2.get(classLoader);
                Object[] dexElements = (Object[])pathListField.get(pathListObj);
                for (Object element : dexElements) {
                    String elementValue = (String) elementToString.invoke(element, new Object[]{});
                    if (elementValue != null && elementValue.contains(containsWord)) {
                        return true;
                    }
                }
                return false;
            }
        } catch (Throwable e) {
        }
        return false;
    }

    /**
     * Checks four loaders in order: the system loader, its parent, this class's loader and its
     * parent. The first match returns true. A null parent reaches dexPathContains, which returns
     * false for null.
     */
    public boolean isLibraryLoaded(String containsWord) {
        try {
            ClassLoader systemClassLoader = ClassLoader.getSystemClassLoader();
            if (dexPathContains(systemClassLoader, containsWord)) {
                return true;
            } else if (dexPathContains(systemClassLoader.getParent(), containsWord)) {
                return true;
            }

            ClassLoader contextClassLoader = getClass().getClassLoader();
            if (dexPathContains(contextClassLoader, containsWord)) {
                return true;
            } else if (dexPathContains(contextClassLoader.getParent(), containsWord)) {
                return true;
            }
        } catch (Exception ignored) {
        }

        return false;
    }

    /**
     * Runs cat on /proc/cpuinfo, joins the trimmed lines with no separator and returns
     * Utils.digestHex of that text. If anything throws, the raw text read so far (possibly "") is
     * returned instead of a digest, so callers can receive either form.
     */
    public String getCpuInfo() {
        StringBuilder sb = new StringBuilder();
        java.lang.Process process = null;
        LineNumberReader lineReader = null;
        try {
            process = Runtime.getRuntime().exec("cat /proc/cpuinfo");
            InputStreamReader reader = new InputStreamReader(process.getInputStream());
            lineReader = new LineNumberReader(reader);
            String line;
            while ((line = lineReader.readLine()) != null) {
                sb.append(line.trim());
            }
            FingerprintLog.debug("cpuInfo: " + sb.toString() + " size: " + sb.length());
            return Utils.digestHex(sb.toString());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (lineReader != null) {
                try {
                    lineReader.close();
                } catch (Exception ignored) {
                }
            }
            if (process != null) {
                // Destroying the process in finally releases the child even when reading fails
                // part way.
                process.destroy();
            }
        }

        return sb.toString();
    }

    /**
     * Returns the operator string from TelephonyManager (MCC+MNC). The getNetworkType result is
     * discarded.
     */
    public String getNetworkOperator() {
        if (context != null) {
            try {
                TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                String operator = telManager.getNetworkOperator();
                telManager.getNetworkType();
                return operator;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }
        return "";
    }

    /**
     * Returns the SIM serial number, or "" when the service is missing, the value is null, or the
     * call throws (for example a SecurityException when phone-state permission is absent).
     */
    public String getIccId() {
        String result = "";
        if (context != null) {
            try {
                TelephonyManager tm = (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);
                if (tm == null) {
                    return "";
                }
                result = tm.getSimSerialNumber();
                if (result != null) return result;
                return "";
            } catch (Exception e) {
                FingerprintLog.debug("getIccId failed: " + e.getMessage());
            }
        }
        return result;
    }

    public String getBrand() {
        return Build.BRAND;
    }

    public String getDevice() {
        return Build.DEVICE;
    }

    public String getProduct() {
        return Build.PRODUCT;
    }

    /**
     * Returns the versionName from this app's own PackageInfo. A null name, a null context or a
     * lookup failure gives "".
     */
    public String getVersionName() {
        if (context != null) {
            try {
                PackageInfo packageInfo = context.getPackageManager()
                        .getPackageInfo(getPackageName(), PackageManager.GET_META_DATA);
                if (packageInfo.versionName != null) {
                    return packageInfo.versionName;
                }
            } catch (Exception e) {
                FingerprintLog.debug(e.toString());
            }
            return "";
        }
        return "";
    }

    /**
     * Returns versionCode only when versionName is non-null. Otherwise, and with a null context or
     * on failure, it returns -1, which collectEnvInfo stores as "-1".
     */
    public int getVersionCode() {
        if (context != null) {
            try {
                PackageInfo packageInfo = context.getPackageManager()
                        .getPackageInfo(getPackageName(), PackageManager.GET_META_DATA);
                if (packageInfo.versionName != null) {
                    return packageInfo.versionCode;
                }
            } catch (Exception e) {
                FingerprintLog.debug(e.toString());
            }
        }
        return -1;
    }

    /**
     * Returns the first non-loopback IPv4 address in interface order. Unlike getNetworkInfoList,
     * it ignores hardware addresses and has no length rule. If none is found, it returns "".
     */
    public String getIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()
                            && inetAddress instanceof Inet4Address) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            FingerprintLog.debug(e.toString());
        }
        return "";
    }

    /**
     * Serializes envInfo as collectEnvInfo left it; before that call the result is "{}". A null
     * value, such as an ab message that was null, is dropped because JSONObject.put with null
     * removes the key.
     */
    public String toJsonString() {
        JSONObject json = new JSONObject();
        for (Map.Entry<String, String> entry : envInfo.entrySet()) {
            try {
                json.put(entry.getKey(), entry.getValue());
            } catch (Exception e) {
                FingerprintLog.debug(e.toString());
            }
        }
        FingerprintLog.debug("envInfo: " + json.toString());
        return json.toString();
    }

    /**
     * Calls the hidden static android.os.SystemProperties.get(String) through reflection for a
     * fixed key list and keeps only non-empty values. Because the method is static, the class
     * passed as receiver is ignored. Any failure ends the loop and returns the properties read so
     * far.
     */
    public HashMap<String, String> getSystemProperties() {
        HashMap<String, String> map = new HashMap<>();

        try {
            Class SystemProperties = Context.class.getClassLoader().loadClass("android.os.SystemProperties");
            Method get = SystemProperties.getMethod("get", String.class);
            String[] keys = new String[]{
                    "ro.debuggable", "ro.serialno", "gsm.network.type", "gsm.sim.state",
                    "sys.usb.state", "net.dns1", "net.hostname",
                    "net.eth0.gw", "net.gprs.local-ip",
                    "http.proxy", "http.agent"
            };

            get.setAccessible(true);
            for (String key : keys) {
                String value = (String) get.invoke(SystemProperties, key);

                if (value != null && !value.isEmpty()) {
                    map.put(key, value);
                }
            }
        } catch (Exception ignored) {
        }

        return map;
    }

    /**
     * Returns true when any of the four checked class loaders has a dex path element whose text
     * contains XposedBridge.jar.
     */
    public boolean isXposedInstalled() {
        return isLibraryLoaded("XposedBridge.jar");
    }

    /**
     * Time since boot excluding deep sleep, unlike the elapsedRealtime used by getBootTime.
     */
    public long getUptimeMillis() {
        return SystemClock.uptimeMillis();
    }

    /**
     * Registering a null receiver for the sticky ACTION_BATTERY_CHANGED returns the last broadcast
     * without subscribing. The result is "[status,level]", such as "[2,85]", where status 2 is
     * BatteryManager's charging value. Missing extras default to 0.
     */
    public String getBatteryInfo() {
        try {
            if (context == null) {
                return "";
            }
            IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            Intent intent = context.registerReceiver(null, filter);
            if (intent != null) {
                int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
                int level = intent.getIntExtra("level", 0);
                return "[" + status + "," + level + "]";
            }

        } catch (Exception e) {
            FingerprintLog.debug(e.toString());
        }
        return "";
    }

    /**
     * Returns "[BSSID,SSID]" of the current connection. A null connection info throws inside the
     * try and yields "".
     */
    public String getWifiConnectionInfo() {
        if (context != null) {
            try {
                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                if (wifiManager != null) {
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    return "[" + wifiInfo.getBSSID() + "," + wifiInfo.getSSID() + "]";
                }
            } catch (Exception e) {
                FingerprintLog.debug(e.toString());
            }
            return "";
        }
        return "";
    }
}
