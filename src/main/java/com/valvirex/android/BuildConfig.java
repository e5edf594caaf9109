package com.valvirex.android;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final String serverHost = "server.example";
    public static final String websocketHost = "websocket.example";
    public static final String wechatAppId = "WECHAT_APP_ID";
    public static final int VERSION_CODE = 4959;
    public static final String buildType = "release";
    public static final String appUrl = "http://www.download.example/app";
    public static final String APPLICATION_ID = "com.eldeza.xiaodu";
    public static final String flavorName = "xiaodu";
    public static final String miAppId = "MI_APP_ID";
    public static final String pushAppKey = "PUSH_APP_KEY";
    public static final long buildTime = 2100278389L;
    public static final String appCode = "APP_CODE";
    public static final String lbsShowUrl = "https://lbs.example/show_lbs";
    public static final String callbackUrl = "https://server.example/api/rest/v3/partner/callback";
    public static final int versionNumber = 11804;
    public static final String VERSION_NAME = "1.18.4-4959";
    public static final String apiHost = "server.example";
}
