/*
 * Central switches for the server host, URL schemes, ports, product flavour and fixed URLs,
 * exposed as static getters. getHost and the websocket getters follow ServerEnv's custom-server
 * flag, while the HTTP getters and the callback URL stay fixed.
 */
package com.valvirex.android.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.utils.ServerEnv;
import android.utils.VersionUtil;

public final class CommonConfig {

    public static final String XIAODU_PRODUCT = "xiaodu";
    public static final String FAMILY_PRODUCT = "family";

    public static boolean debugEnabled = false;

    /**
     * Mutable at runtime. isFamilyProduct and isXiaoduProduct compare against it by string
     * equality.
     */
    public static String product = "xiaodu";

    /**
     * Set through setHost. When it is null or empty, getHost falls back to getDefaultHost.
     */
    private static String host;

    private CommonConfig(){
    }

    public static String getHost(){
        String s_Host;
        // A custom server overrides any stored host.
        if(ServerEnv.isCustomServer())
            s_Host = ServerEnv.getCustomHost();
        else{
            Log.v("CommonDef", "readHost S_Host = " + host);
            if(TextUtils.isEmpty(host))
                s_Host = getDefaultHost();
            else s_Host = host;
        }
        return s_Host;
    }

    public static boolean isFamilyProduct(){
        return CommonConfig.product.equals(CommonConfig.FAMILY_PRODUCT);
    }

    public static boolean isXiaoduProduct(){
        return CommonConfig.product.equals(CommonConfig.XIAODU_PRODUCT);
    }

    public static int getWebSocketPort(){
        // Custom servers use plain ws on port 80 and others use wss on 443, matching the choice in
        // getWebSocketScheme.
        return ServerEnv.isCustomServer()?80:443;
    }

    public static int getHttpsPort(){
        return 443;
    }

    public static int getHttpPort(){
        return 80;
    }

    public static String getWebSocketScheme(){
        return ServerEnv.isCustomServer()?"ws":"wss";
    }


    public static String getHttpsScheme(){
        return "https";
    }

    public static String getHttpScheme(){
        return "http";
    }

    public static String getDefaultHost(){
        return "service.example";
    }

    public static int getRetryCount(){
        return 10;
    }

    public static String getVersionName(Context context){
        String versionName = VersionUtil.getVersionName(context);
        // Drops everything from the first hyphen, so "2.1.0-debug" becomes "2.1.0". A hyphen at
        // index 0 is not greater than 0, so such a name comes back whole.
        if(versionName.indexOf("-")>0){
            return versionName.split("-")[0];
        }
        return versionName;
    }

    public static String getCallbackUrl() {
        // Built from getDefaultHost, not getHost, so a custom or stored host does not change it.
        return getHttpsScheme() + "://" + getDefaultHost() + "/api/rest/v3/partner/callback";
    }

    public static String getLbsUrl() {
        return "https://portal.example/show_lbs";
    }

    public static String getBuildType(){
        return "release";
    }

    public static void setHost(String resetHost) {
        host = resetHost;
    }

}
