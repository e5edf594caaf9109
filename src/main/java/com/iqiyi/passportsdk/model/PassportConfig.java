/*
 * Contract for the device, client and request settings that the passport code reads, from
 * identifiers and language to parameter signing, cookies and location. DefaultPassportConfig
 * implements it from a builder.
 */
package com.iqiyi.passportsdk.model;

import android.util.Pair;

import java.util.Map;

public interface PassportConfig {

    String getDeviceId();

    String getPtid();

    String getAgentType();

    String getDeviceType();

    String getDeviceName();

    String getLanguage();

    String getBuildType();

    Map<String, String> getCookies();

    String signParams(Map<String, String> params);

    String getApiVersion();

    String getPlatform();

    String getApiKey();

    String getEnvInfo();

    boolean isLoginEnabled();

    String getMacAddress();

    Pair<String, String> getLocation();

    String getCustomParam(String key);

    String getDfpId();

    String getDeviceToken();

    String getExtra();

    String getWxAppId();
}
