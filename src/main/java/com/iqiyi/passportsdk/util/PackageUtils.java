package com.iqiyi.passportsdk.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;

public final class PackageUtils {

    /**
     * Return application's version code
     *
     * @param context Activity or service
     * @return application's version code
     */
    public static int getAppVersionCode(Context context) {

        return getVersionCode(context, context.getPackageName());
    }


    /**
     * Return the time that application was most recently updated
     *
     * @param context Activity or service
     * @return the time that application was most recently updated,
     * -1 if the specified package was not found
     */
    public static long getLastUpdateTime(Context context) {
        long lastUpdateTime = -1;
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            lastUpdateTime = pi == null ? lastUpdateTime : pi.lastUpdateTime;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lastUpdateTime;
    }

    /**
     * Return the time that application was first installed.
     *
     * @param context Activity or service
     * @return the time that application was first installed,
     * -1 if the specified package was not found
     */
    public static long getFirstInstallTime(Context context) {
        long lastUpdateTime = -1;
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            lastUpdateTime = pi == null ? lastUpdateTime : pi.firstInstallTime;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lastUpdateTime;
    }

    /**
     * Return wether package has installed
     *
     * @param context
     * @param packageName
     * @return true if package installed, false otherwise
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageInfo apkInfo = null;
        try {
            apkInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return !(null == apkInfo);
    }

    public static PackageInfo getArchiveInfo(Context context, File pkgFile) {
        if (context == null || pkgFile == null || !pkgFile.exists()) {
            return null;
        }

        try {
            return context.getPackageManager().getPackageArchiveInfo(pkgFile.getAbsolutePath(),
                    PackageManager.GET_META_DATA);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Return package version name
     *
     * @param context
     * @param pkgname
     */
    public static String getVersionName(Context context, String pkgname) {
        if (context == null) {
            return "";
        }

        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(pkgname, 0);
            return pi == null ? "" : pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Return current application version name
     *
     * @param context
     */
    public static String getAppVersionName(Context context) {
        return getVersionName(context, context.getPackageName());
    }

    /**
     * Return package version code
     *
     * @param context
     * @param pkgname
     */
    public static int getVersionCode(Context context, String pkgname) {
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(pkgname, 0);
            return pi == null ? 0 : pi.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Whether application's version larger or equal to appointed version.
     *
     * @param context
     * @param pkgname
     * @param versionCode
     */
    public static boolean isVersionAtLeast(Context context, String pkgname, int versionCode) {
        if (context == null) {
            return false;
        }

        PackageInfo pi = null;
        try {
            pi = context.getPackageManager().getPackageInfo(pkgname, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pi == null ? false : pi.versionCode >= versionCode;
    }
}
