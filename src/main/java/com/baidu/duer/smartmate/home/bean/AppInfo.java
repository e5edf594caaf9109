package com.baidu.duer.smartmate.home.bean;

import com.google.gson.annotations.SerializedName;

/**
 * An app (client id) as the server describes it.
 */
public class AppInfo {

    @SerializedName(value = "app_id", alternate = "appId")
    private String appId;
    @SerializedName(value = "app_name", alternate = "appName")
    private String appName;
    @SerializedName(value = "client_id", alternate = "clientId")
    private String clientId;

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public String getClientId() {
        return clientId;
    }

    @Override
    public String toString() {
        return "AppInfo{appId='" + appId + "', appName='" + appName + "', clientId='" + clientId + "'}";
    }
}
