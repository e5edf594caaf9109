/*
 * Keeps the passport SDK's login and device values in the app's default shared preferences, one
 * key per value, reading and writing them through SharedPrefHelper with a synchronous commit per
 * write. Every setter first appends its key to KEYS_TO_CLEAR and then stores the value, and
 * clearAll walks that list to remove the keys and then empties it. The uid alone is stored
 * encrypted: setUid passes it through Utils.encryptData and getUid reverses it with
 * Utils.decryptData, so the two must be used as a pair. Getters fall back to a default when a key
 * is absent, mostly the empty string.
 */
package com.iqiyi.passportsdk.prefs;

import android.content.Context;
import android.os.Build;

import com.iqiyi.passportsdk.util.DeviceUtils;
import com.seccenter.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PassportPrefs {
    // Keys written through this class; removed again by clearAll
    private static List<String> KEYS_TO_CLEAR;
    /**
     * The setters and getters spell these keys as string literals rather than through these
     * constants, so changing a constant's text alters only the initial KEYS_TO_CLEAR contents in
     * the static block, not what is read or written.
     */
    private static final String LOT_KEY = "passport_lot";
    private static final String COOKIE_KEY = "passport_cookie";
    private static final String CURRENT_DB_NAME_KEY = "passport_currentDbName";
    private static final String EMAIL_KEY = "passport_email";
    private static final String AGENT_TYPE_KEY = "passport_agentType";
    private static final String AUTH_COOKIE_KEY = "passport_authcookie";
    private static final String DEVICE_ID_KEY = "passport_deviceId";
    private static final String DEVICE_NAME_KEY = "passport_deviceName";
    private static final String ENABLE_SSO_KEY = "passport_enable_sso";
    private static final String LAT_KEY = "passport_lat";
    private static final String IMEI_KEY = "passport_imei";
    private static final String MAC_KEY = "passport_mac";
    private static final String PHONE_KEY = "passport_phone";
    private static final String DEVICE_TYPE_KEY = "passport_deviceType";
    private static final String TOKEN_KEY = "passport_token";
    private static final String TO_DEVICE_ID_KEY = "passport_toDeviceId";
    private static final String QC005_KEY = "passport_QC005";
    private static final String UID_KEY = "passport_uid";
    private static final String DPF_KEY = "passport_dpf";
    private static final String UUID_KEY = "passport_uuid";
    private static final String VERSION_UPDATE_TIME_KEY = "passport_versionUpdateTime";
    private static final String AREA_CODE_KEY = "passport_area_code";
    private static final String PTID_KEY = "passport_ptid";
    private static final String UNSUB_APPLY_ID_KEY = "passport_unsub_applyid";
    private static final String RENEW_DATE_KEY = "passport_renew_date";
    private static final String USER_INFO_KEY = "passport_user_info";
    public static final String TAG = "PrefUtils";

    public PassportPrefs() {
    }

    /**
     * Like every setter here, it records the key before writing, so the key is listed for clearAll
     * even if the write itself does not take effect.
     */
    public static void setToDeviceId(Context context, String value) {
        // Appended on every call, even when already present, so repeated writes grow the list with
        // duplicates until clearAll empties it.
        KEYS_TO_CLEAR.add("passport_toDeviceId");
        SharedPrefHelper.putString(context, "passport_toDeviceId", value);
    }

    public static String getUid(Context context) {
        // Reads the ciphertext that setUid stored and decrypts it; when nothing is stored, the
        // empty default is also passed through decryptData rather than returned directly.
        return Utils.decryptData(context, SharedPrefHelper.getString(context, "passport_uid", ""));
    }

    public static String getUuid(Context context) {
        return SharedPrefHelper.getString(context, "passport_uuid", "");
    }

    public static Long getVersionUpdateTime(Context context) {
        // Returns a boxed Long that is 0 when no time has been stored.
        return SharedPrefHelper.getLong(context, "passport_versionUpdateTime", 0L);
    }

    public static String getCurrentDbName(Context context) {
        return SharedPrefHelper.getString(context, "passport_currentDbName", "");
    }

    public static void setImei(Context context, String value) {
        KEYS_TO_CLEAR.add("passport_imei");
        SharedPrefHelper.putString(context, "passport_imei", value);
    }

    public static void setDeviceName(Context context, String value) {
        KEYS_TO_CLEAR.add("passport_deviceName");
        SharedPrefHelper.putString(context, "passport_deviceName", value);
    }

    public static void setCookie(Context context, String value) {
        KEYS_TO_CLEAR.add("passport_cookie");
        SharedPrefHelper.putString(context, "passport_cookie", value);
    }

    public static void setDpf(Context context, String value) {
        KEYS_TO_CLEAR.add("passport_dpf");
        SharedPrefHelper.putString(context, "passport_dpf", value);
    }

    public static String getLat(Context context) {
        return SharedPrefHelper.getString(context, "passport_lat", "");
    }

    public static String getDeviceId(Context context) {
        // With no stored id, the DeviceUtils.getUuid fallback is returned but not saved, so it is
        // computed again on each call until setDeviceId writes a value.
        return SharedPrefHelper.getString(context, "passport_deviceId", DeviceUtils.getUuid(context));
    }

    public static void setDeviceId(Context context, String value) {
        KEYS_TO_CLEAR.add("passport_deviceId");
        // Once stored, this value replaces the DeviceUtils fallback that getDeviceId otherwise
        // returns.
        SharedPrefHelper.putString(context, "passport_deviceId", value);
    }

    public static void setEmail(Context context, String value) {
        KEYS_TO_CLEAR.add("passport_email");
        SharedPrefHelper.putString(context, "passport_email", value);
    }

    public static String getImei(Context context) {
        return SharedPrefHelper.getString(context, "passport_imei", "");
    }

    public static String getDeviceType(Context context) {
        return SharedPrefHelper.getString(context, "passport_deviceType", "");
    }

    public static void setLat(Context context, String value) {
        KEYS_TO_CLEAR.add("passport_lat");
        SharedPrefHelper.putString(context, "passport_lat", value);
    }

    public static void setEnableSso(Context context, boolean value) {
        KEYS_TO_CLEAR.add("passport_enable_sso");
        // Stored as a boolean, so read it only with isEnableSso; reading this key with getString
        // would fail with a ClassCastException.
        SharedPrefHelper.putBoolean(context, "passport_enable_sso", value);
    }

    public static String getAgentType(Context context) {
        return SharedPrefHelper.getString(context, "passport_agentType", "");
    }

    public static void setRenewDate(Context context, String value) {
        KEYS_TO_CLEAR.add("passport_renew_date");
        SharedPrefHelper.putString(context, "passport_renew_date", value);
    }

    public static String getCookie(Context context) {
        return SharedPrefHelper.getString(context, "passport_cookie", "");
    }

    public static String getUnsubApplyId(Context context) {
        return SharedPrefHelper.getString(context, "passport_unsub_applyid", "");
    }

    public static String getUserInfo(Context context) {
        return SharedPrefHelper.getString(context, "passport_user_info", "");
    }

    public static void setUid(Context context, String value) {
        KEYS_TO_CLEAR.add("passport_uid");
        // The encrypted form is what lands in preferences, so reading passport_uid with getString
        // directly yields ciphertext; only getUid returns the plain uid.
        SharedPrefHelper.putString(context, "passport_uid", Utils.encryptData(context, value));
    }

    public static void setDeviceType(Context context, String value) {
        KEYS_TO_CLEAR.add("passport_deviceType");
        SharedPrefHelper.putString(context, "passport_deviceType", value);
    }

    public static String getLot(Context context) {
        return SharedPrefHelper.getString(context, "passport_lot", "");
    }

    public static void setCurrentDbName(Context context, String value) {
        KEYS_TO_CLEAR.add("passport_currentDbName");
        SharedPrefHelper.putString(context, "passport_currentDbName", value);
    }

    public static boolean isEnableSso(Context context) {
        // Defaults to true, so SSO counts as enabled until setEnableSso(context, false) is stored.
        return SharedPrefHelper.getBoolean(context, "passport_enable_sso", true);
    }

    /**
     * Removes each recorded key with its own commit, then empties the list. A key set several
     * times appears once per call and is simply removed again. Every key that has a setter here
     * is recorded from class load, so values written before a process restart are removed too.
     */
    public static void clearAll(Context context) {
        for (String key : KEYS_TO_CLEAR) {
            SharedPrefHelper.remove(context, key);
        }

        // This also drops the entries added at class load, so a second clearAll in the same
        // process removes only the keys whose setters ran since the first one.
        KEYS_TO_CLEAR.clear();
    }

    public static void setAreaCode(Context context, String value) {
        KEYS_TO_CLEAR.add("passport_area_code");
        SharedPrefHelper.putString(context, "passport_area_code", value);
    }

    public static void setUuid(Context context, String value) {
        KEYS_TO_CLEAR.add("passport_uuid");
        SharedPrefHelper.putString(context, "passport_uuid", value);
    }

    public static void setLot(Context context, String value) {
        KEYS_TO_CLEAR.add("passport_lot");
        SharedPrefHelper.putString(context, "passport_lot", value);
    }

    public static String getPtid(Context context) {
        return SharedPrefHelper.getString(context, "passport_ptid", "");
    }

    public static void setMac(Context context, String value) {
        KEYS_TO_CLEAR.add("passport_mac");
        SharedPrefHelper.putString(context, "passport_mac", value);
    }

    /**
     * The Long is unboxed for putLong, so passing null throws NullPointerException before anything
     * is stored, though the key is already in KEYS_TO_CLEAR by then.
     */
    public static void setVersionUpdateTime(Context context, Long value) {
        KEYS_TO_CLEAR.add("passport_versionUpdateTime");
        SharedPrefHelper.putLong(context, "passport_versionUpdateTime", value);
    }

    public static void setAgentType(Context context, String value) {
        KEYS_TO_CLEAR.add("passport_agentType");
        SharedPrefHelper.putString(context, "passport_agentType", value);
    }

    public static void setPtid(Context context, String value) {
        KEYS_TO_CLEAR.add("passport_ptid");
        SharedPrefHelper.putString(context, "passport_ptid", value);
    }

    public static String getMac(Context context) {
        return SharedPrefHelper.getString(context, "passport_mac", "");
    }

    public static String getEmail(Context context) {
        return SharedPrefHelper.getString(context, "passport_email", "");
    }

    public static String getDeviceName(Context context) {
        // Falls back to Build.DEVICE, the device name from the build, when no name has been
        // stored.
        return SharedPrefHelper.getString(context, "passport_deviceName", Build.DEVICE);
    }

    public static String getDpf(Context context) {
        return SharedPrefHelper.getString(context, "passport_dpf", "");
    }

    public static void setPhone(Context context, String value) {
        KEYS_TO_CLEAR.add("passport_phone");
        SharedPrefHelper.putString(context, "passport_phone", value);
    }

    public static String getAreaCode(Context context) {
        // An unset area code reads as "+86", not the empty string, and clearAll removing the key
        // brings that default back.
        return SharedPrefHelper.getString(context, "passport_area_code", "+86");
    }

    public static String getPhone(Context context) {
        return SharedPrefHelper.getString(context, "passport_phone", "");
    }

    public static String getToDeviceId(Context context) {
        return SharedPrefHelper.getString(context, "passport_toDeviceId", "");
    }

    public static String getRenewDate(Context context) {
        return SharedPrefHelper.getString(context, "passport_renew_date", "");
    }

    public static void setUnsubApplyId(Context context, String value) {
        KEYS_TO_CLEAR.add("passport_unsub_applyid");
        SharedPrefHelper.putString(context, "passport_unsub_applyid", value);
    }

    public static void setUserInfo(Context context, String value) {
        KEYS_TO_CLEAR.add("passport_user_info");
        SharedPrefHelper.putString(context, "passport_user_info", value);
    }

    static {
        // The list lives only in memory, so it starts with every key a setter here can write;
        // clearAll then also removes values stored before a process restart.
        KEYS_TO_CLEAR = new ArrayList<>(Arrays.asList(TO_DEVICE_ID_KEY, IMEI_KEY, DEVICE_NAME_KEY,
                COOKIE_KEY, DPF_KEY, DEVICE_ID_KEY, EMAIL_KEY, LAT_KEY, ENABLE_SSO_KEY, RENEW_DATE_KEY,
                UID_KEY, DEVICE_TYPE_KEY, CURRENT_DB_NAME_KEY, AREA_CODE_KEY, UUID_KEY, LOT_KEY, MAC_KEY,
                VERSION_UPDATE_TIME_KEY, AGENT_TYPE_KEY, PTID_KEY, PHONE_KEY, UNSUB_APPLY_ID_KEY,
                USER_INFO_KEY));
    }
}
