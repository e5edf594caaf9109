package com.youzan.mobile.growinganalytics;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.youzan.mobile.growinganalytics";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 37;
    public static final String VERSION_NAME = "0.4.7";
}
