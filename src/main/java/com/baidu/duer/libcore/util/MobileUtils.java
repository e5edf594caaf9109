package com.baidu.duer.libcore.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Facts about the running app for request statistics.
 */
public class MobileUtils {

    /**
     * The app's versionName, or "" when it cannot be read.
     */
    public static String getAppVersion(Context context) {
        try {
            String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return version == null ? "" : version;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getAppPackageName(Context context) {
        return context.getPackageName();
    }
}
