package com.tencent.qqmusic.third.api.contract;

public final class BuildConfig {

    public BuildConfig() {
    }

    public static final boolean DEBUG = false;

    public static final String LIBRARY_PACKAGE_NAME = "com.tencent.qqmusic.third.api.contract";

    public static final String BUILD_TYPE = "release";

    public static final String FLAVOR = "";

    public static final int VERSION_CODE = 1;

    public static final String VERSION_NAME = "1.0.0-SNAPSHOT";
}
