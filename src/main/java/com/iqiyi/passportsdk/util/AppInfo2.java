/*
 * Returns the version code of the calling app's own package; any lookup failure, such as a missing
 * package, is thrown to the caller.
 */
package com.iqiyi.passportsdk.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppInfo2 {

    public static int getVersionCode(Context context) throws Exception {
        PackageManager manager = context.getPackageManager();
        PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
        int versionCode = info.versionCode;
        return versionCode;
    }
}
