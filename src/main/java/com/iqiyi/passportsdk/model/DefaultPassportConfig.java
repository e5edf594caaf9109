/*
 * Implements PassportConfig from a PassportConfigBuilder. The constructor copies the builder's
 * values, then initPassport fills in missing device values, writes them to PassportPrefs and
 * starts device fingerprinting. Most getters return fields fixed during construction. dfpId is set
 * later by DfpCallback, so getDfpId returns null until fingerprinting succeeds. isLoginEnabled,
 * getMacAddress, getLocation and getCookies read from preferences or device helpers on each call.
 */
package com.iqiyi.passportsdk.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.iqiyi.passportsdk.request2.DeviceInfoBuilder;
import com.iqiyi.passportsdk.prefs.PassportPrefs;
import com.iqiyi.passportsdk.util.DeviceUtils;
import com.iqiyi.passportsdk.util.EncryptUtils;
import com.iqiyi.passportsdk.util.Logger2;
import com.iqiyi.passportsdk.util.LocationHelper;
import com.iqiyi.passportsdk.util.RsaUtils;
import com.iqiyi.security.fingerprint.FingerprintManager;

import java.util.Locale;
import java.util.Map;

public class DefaultPassportConfig implements PassportConfig {
    private static final String TAG = "PassportConfig";
    /**
     * Package-private so that DfpCallback can use it to persist the fingerprint id.
     */
    Context appContext;
    /**
     * Copy of deviceId taken once in initPassport; it is what getDeviceToken returns.
     */
    private String cachedDeviceId;
    private String deviceId;
    private String agentType;
    private String ptid;
    private String language;
    private String deviceType;
    private String deviceName;
    private String buildType;
    private String platform;
    private String apiKey;
    private String apiVersion;
    private String userAgent;
    /**
     * Written by DfpCallback.onSuccess, possibly after construction; it stays null if
     * fingerprinting fails or has not finished.
     */
    String dfpId;
    private boolean enableLog;
    private String envInfo;
    private String channelId;
    private String wxAppId;

    /**
     * Keeps the application context rather than the one passed in. With a null context the
     * constructor returns before copying anything, so every field stays unset and no preferences
     * are written.
     */
    DefaultPassportConfig(Context context, PassportConfigBuilder builder) {
        if (context == null)
            return;
        this.appContext = context.getApplicationContext();
        this.agentType = builder.agentType;
        this.ptid = builder.ptid;
        this.deviceId = builder.deviceId;
        this.deviceType = builder.deviceType;
        this.deviceName = builder.deviceName;
        this.language = builder.language;
        this.platform = builder.platform;
        this.buildType = builder.buildType;
        this.apiKey = builder.apiKey;
        this.apiVersion = builder.apiVersion;
        this.userAgent = builder.userAgent;
        this.channelId = builder.channelId;
        this.wxAppId = builder.wxAppId;
        this.enableLog = builder.enableLog;
        // Must run after all builder values are copied, because initPassport reads these fields
        // and fills in the empty ones.
        initPassport();
    }

    private void initPassport() {
        PassportPrefs.setAgentType(appContext, agentType);
        PassportPrefs.setPtid(appContext, ptid);
        PassportPrefs.setEnableSso(appContext, enableLog);
        RsaUtils.setCustomKey(userAgent, channelId);
        // A caller-supplied id is persisted to preferences. Otherwise an id is taken from
        // DeviceUtils.getHashedMac and kept only in memory here.
        if (!TextUtils.isEmpty(deviceId)) {
            PassportPrefs.setDeviceId(appContext, deviceId);
        } else {
            deviceId = DeviceUtils.getHashedMac(appContext);
        }

        // Taken after the fallback, so getDeviceToken and getDeviceId start out equal.
        cachedDeviceId = deviceId;
        // An empty device type or device name falls back to the hardware model or manufacturer.
        // The resolved value is persisted in both cases.
        if (TextUtils.isEmpty(deviceType)) {
            deviceType = DeviceUtils.getModel();
        }
        PassportPrefs.setDeviceType(appContext, deviceType);
        if (TextUtils.isEmpty(deviceName)) {
            deviceName = DeviceUtils.getManufacturer();
        }
        PassportPrefs.setDeviceName(appContext, deviceName);

        // The fingerprint result comes back through DfpCallback, which sets dfpId on this
        // instance.
        DeviceUtils.requestFingerprint(appContext, new DfpCallback(this));
        envInfo = FingerprintManager.getInstance().getEnvInfo(appContext, true);

        // Logs only whether envInfo is empty, not its content.
        Logger2.logDebugTagged(TAG, "agenttype:" + agentType
                             + "; ptid:" + ptid
                             + "; device_id:" + deviceId
                             + "; device_type:" + deviceType
                             + "; device_name:" + deviceName
                             + "; envinfo:" + TextUtils.isEmpty(envInfo));

        LocationHelper.INSTANCE.getLocationFromSystem(appContext);
    }

    @Override
    public String getDfpId() {
        return dfpId;
    }

    @Override
    public String getDeviceToken() {
        return cachedDeviceId;
    }

    @Override
    public String getDeviceId() {
        return deviceId;
    }

    @Override
    public String getPtid() { return ptid; }

    @Override
    public String getAgentType() {
        return agentType;
    }

    @Override
    public String getDeviceType() {
        return deviceType;
    }

    @Override
    public String getDeviceName() {
        return deviceName;
    }

    @Override
    public String getLanguage() {
        // A null or empty language falls back to Locale.CHINA, whose toString gives zh_CN.
        return TextUtils.isEmpty(language) ? Locale.CHINA.toString() : language;
    }

    @Override
    public String getBuildType() {
        return buildType;
    }

    @Override
    public String getPlatform() {
        return platform;
    }

    @Override
    public String getApiKey() {
        return apiKey;
    }

    @Override
    public String getApiVersion() {
        return apiVersion;
    }

    @Override
    public String getEnvInfo() {
        return envInfo;
    }

    @Override
    public boolean isLoginEnabled() {
        // Reads back the flag that initPassport stored from the builder's enableLog value.
        return PassportPrefs.isEnableSso(appContext);
    }

    @Override
    public String getMacAddress() {
        // Turns colons into hyphens and uppercases the result; for example, the text a1:b2 becomes
        // A1-B2.
        return DeviceUtils.getMac(appContext).replace(':', '-').toUpperCase();
    }

    @Override
    public String getCustomParam(String key) {
        // Returns null for every key.
        return null;
    }

    @Override
    public String signParams(Map<String, String> params) {
        return EncryptUtils.signParams(params);
    }

    @Override
    public String getWxAppId() {
        return wxAppId;
    }

    @Override
    public String getExtra() {
        // Always returns an empty string.
        return "";
    }

    public Context getContext() {
        return appContext;
    }

    @Override
    public Pair<String, String> getLocation() {
        String[] location = LocationHelper.INSTANCE.getLocation(appContext);
        // Uses the first two entries of the helper's array as the pair's first and second values.
        return Pair.create(location[0], location[1]);
    }

    @Override
    public Map<String, String> getCookies() {
        // Rebuilt from device info on every call rather than cached.
        return DeviceInfoBuilder.buildDeviceInfo(appContext);
    }
}
