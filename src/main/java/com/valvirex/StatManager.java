/*
 * Java front end for a native statistics library. init validates a configuration map, fills in a
 * default OS type, passes the storage path and the map to the native layer, and only then sets the
 * shared static initialized flag. Until that flag is set, the reporting, session and id methods
 * return -1 or an empty string without calling native code. The reporting methods build or check a
 * property map holding an event name. They start a session first when getStatId returns empty,
 * then return the native stat result. getVersionInfo reads the native version JSON whether or not
 * init has run.
 */
package com.valvirex;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class StatManager {
    /**
     * Map keys shared with the native layer. The report methods always set eventName and
     * errorCode, and init requires storagePath, pkName, appVer and product_type to be non-empty.
     */
    public static final String KEY_EVENT_NAME = "eventName";
    public static final String KEY_APP_ID = "appID";
    public static final String KEY_PK_NAME = "pkName";
    public static final String KEY_APP_VER = "appVer";
    public static final String KEY_ERROR_CODE = "errorCode";
    public static final String KEY_EXT = "ext";
    public static final String KEY_STORAGE_PATH = "storagePath";
    public static final String KEY_DEBUG = "debug";
    public static final String KEY_OS_TYPE ="os_type";
    public static final String KEY_PRODUCT_TYPE = "product_type";

    /**
     * Static, so one flag covers the whole process. It becomes true only at the end of a
     * successful init and is never reset.
     */
    private static boolean initialized = false;

    /**
     * For example, reportEvent("login", 3) sends {eventName=login, errorCode=3}. It returns -1
     * before init or for a null or empty name; otherwise it returns whatever the native stat call
     * returns.
     */
    public static int reportEvent(String eventName, int errorCode) {
        if (!initialized) return -1;
        if (TextUtils.isEmpty(eventName)) return -1;
        // start a session when there is no stat id yet
        if (TextUtils.isEmpty(getStatId())) {
            // The result of start is ignored, so the event is still sent even if starting the
            // session fails.
            start();
        }

        Map<String, String> properties = new HashMap<>();
        properties.put(KEY_EVENT_NAME, eventName);
        properties.put(KEY_ERROR_CODE, String.valueOf(errorCode));
        return StatSdk.stat(properties);
    }

    /**
     * props is merged after the two fixed keys, so an entry named eventName or errorCode in props
     * replaces the arguments. props itself is only read, since the entries are copied into a new
     * map.
     */
    public static int reportEventWithParams(String eventName, int errorCode, Map<String,String> props) {
        if (!initialized) return -1;
        if (TextUtils.isEmpty(eventName)) return -1;
        // start a session when there is no stat id yet
        if (TextUtils.isEmpty(getStatId())) {
            start();
        }

        Map<String, String> properties = new HashMap<>();
        properties.put(KEY_EVENT_NAME, eventName);
        properties.put(KEY_ERROR_CODE, String.valueOf(errorCode));
        if(props != null && !props.isEmpty()) {
            properties.putAll(props);
        }
        return StatSdk.stat(properties);
    }

    public static int finish() {
        return  initialized ? StatSdk.finish() : -1;
    }

    public static void init(Map<String, String> properties) {
        if (properties == null || properties.isEmpty()) {
            throw new RuntimeException("init config is empty");
        }
        String osType = properties.get(KEY_OS_TYPE);
        // Only a missing (null) os_type gets the default, and an empty string is kept as it is.
        // The default is written into the caller's map before the other checks, so it stays there
        // even if a later check throws.
        if (osType == null) {
            properties.put(KEY_OS_TYPE, "android");
        }
        String storePath = properties.get(KEY_STORAGE_PATH);
        if (TextUtils.isEmpty(storePath)) {
            throw new RuntimeException("storatePath is empty");
        }
        String pkName = properties.get(KEY_PK_NAME);
        if (TextUtils.isEmpty(pkName)) {
            throw new RuntimeException("pkName is empty");
        }
        String appVer = properties.get(KEY_APP_VER);
        if (TextUtils.isEmpty(appVer)) {
            throw new RuntimeException("appVer is empty");
        }
        String productType = properties.get(KEY_PRODUCT_TYPE);
        if (TextUtils.isEmpty(productType)) {
            throw new RuntimeException("product_type is empty");
        }
        // The storage path reaches the native layer before native init runs.
        StatSdk.setStoragePath(storePath);
        StatSdk.init(properties);
        // If native init throws, this line is skipped and every gated method keeps returning -1.
        initialized = true;
    }

    public static String getStatId() {
        if (!initialized) return "";
        return StatSdk.getStatId();
    }

    /**
     * Not gated by initialized. Any exception from the native call or the JSON parsing is printed
     * and swallowed, which leaves unparsed fields null. For example, buildVersion can be set while
     * buildTime stays null if that key is missing.
     */
    public static VersionInfo getVersionInfo() {
        VersionInfo versionInfo = new VersionInfo();
        try {
            String value = StatSdk.getVersion();
            JSONObject jsonObject = new JSONObject(value);
            versionInfo.buildVersion = jsonObject.getString("buildVersion");
            versionInfo.buildTime = jsonObject.getString("buildTime");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionInfo;
    }

    public static int start() {
        return  initialized ? StatSdk.start() : -1;
    }

    /**
     * Unlike the report methods, this passes the caller's map through unchanged. No errorCode is
     * added and the map is not copied, so it must already hold a non-empty eventName.
     */
    public static int stat(Map<String, String> properties) {
        if (!initialized) return -1;
        if (properties == null || properties.isEmpty()) {
            return -1;
        }
        String eventName = properties.get(KEY_EVENT_NAME);
        if (TextUtils.isEmpty(eventName)) {
            return -1;
        }
        // start a session when there is no stat id yet
        if(TextUtils.isEmpty(getStatId())){
            start();
        }
        return StatSdk.stat(properties);
    }
}
