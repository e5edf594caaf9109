/*
 * A Gson model for an app notification. The JSON key "install" fills the status field, while every
 * other key matches its field name.
 */
package com.valvirex.android.rest.model;

import com.google.gson.annotations.SerializedName;

public class AppNotifityInfo {
    @SerializedName("appName")
    public String appName;
    @SerializedName("packageName")
    public String packageName;
    @SerializedName("type")
    public int type;
    @SerializedName("install")
    public int status;
    @SerializedName("reason")
    public String reason;
}
