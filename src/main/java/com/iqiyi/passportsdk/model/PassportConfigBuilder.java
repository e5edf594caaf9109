/*
 * Collects passport settings through chained setters that each return this, then passes itself to
 * DefaultPassportConfig in build(), which copies the package-private fields. Only agentType and
 * ptid come through the constructor; every other value is optional. apiVersion starts as 1.0 and
 * enableLog starts as true. The context is held weakly and reduced to its application context.
 */
package com.iqiyi.passportsdk.model;

import android.content.Context;
import android.text.TextUtils;

import java.lang.ref.WeakReference;

public class PassportConfigBuilder {
    String agentType;
    String ptid;
    String deviceType;
    String deviceName;
    String language;
    String platform;
    String buildType;
    String apiKey;
    String apiVersion = "1.0";
    String deviceId;
    boolean enableLog = true;
    String userAgent;
    String channelId;
    String wxAppId;
    /**
     * Weak, so the builder does not keep the context alive; only build() reads it.
     */
    private WeakReference<Context> contextRef;

    /**
     * 构建Passport初始化配置
     */
    public PassportConfigBuilder(Context context, String agentType, String ptid) {
        // All three arguments must be present. Otherwise nothing is stored, and build() depends on
        // contextRef having been set here.
        if (context == null || TextUtils.isEmpty(agentType)
                || TextUtils.isEmpty(ptid)) return;
        contextRef = new WeakReference<>(context.getApplicationContext());
        this.agentType = agentType;
        this.ptid = ptid;
    }

    public PassportConfigBuilder setPlatform(String platform) {
        this.platform = platform;
        return this;
    }

    public PassportConfigBuilder setEnableLog(boolean enableLog) {
        this.enableLog = enableLog;
        return this;
    }

    public PassportConfigBuilder setLanguage(String language) {
        this.language = language;
        return this;
    }

    public PassportConfigBuilder setDeviceType(String deviceType) {
        this.deviceType = deviceType;
        return this;
    }

    public PassportConfigBuilder setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    /**
     * @param deviceName    设备名称
     */
    public PassportConfigBuilder setDeviceName(String deviceName) {
        this.deviceName = deviceName;
        return this;
    }

    public PassportConfigBuilder setApiKey(String apiKey) {
        this.apiKey = apiKey;
        return this;
    }

    public PassportConfigBuilder setBuildType(String buildType) {
        this.buildType = buildType;
        return this;
    }

    public PassportConfigBuilder setApiVersion(String version) {
        this.apiVersion = version;
        return this;
    }

    public PassportConfigBuilder setUserAgent(String ua) {
        this.userAgent = ua;
        return this;
    }

    public DefaultPassportConfig build() {
        // Reads the weak reference at this point, so the application context must still be
        // reachable. DefaultPassportConfig does all of its initialization inside its constructor.
        return new DefaultPassportConfig(contextRef.get(), this);
    }

    public PassportConfigBuilder setWxAppId(String wxAppId) {
        this.wxAppId = wxAppId;
        return this;
    }

    public PassportConfigBuilder setChannelId(String channelId) {
        this.channelId = channelId;
        return this;
    }
}
