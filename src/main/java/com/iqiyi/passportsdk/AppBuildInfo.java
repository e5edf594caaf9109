/*
 * Holds fixed build constants for the package: version name, code and tag, package name, build
 * type, debug flag and build time, all compile-time values.
 */
package com.iqiyi.passportsdk;

public final class AppBuildInfo {
    public static final String VERSION_NAME = "1.0.1";

    public static final String EMPTY = "";

    public static final String PACKAGE_NAME = "com.iqiyi.passportsdk";
    public static final int VERSION_CODE = 1;
    public static final String BUILD_TYPE = "release";

    public static final boolean DEBUG = false;
    public static final String BUILD_TIME = "2019-0715-1956";
    public static final String VERSION_TAG = "v1.0.1.23";
}
