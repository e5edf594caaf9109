/*
 * Static helpers the update flow relies on for device and package state. They cover Wi-Fi
 * connectivity, comparing the installed version code, whether notifications may be posted, and
 * reading version data from an APK archive. They also choose a storage directory, check the
 * foreground activity and start an update request through the UpdateClient singleton. None keep
 * state, and most failures become false, -1, an empty string or null rather than exceptions.
 */
package com.baidu.cn.vm.util;

import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public class AppUtils {
  /**
   * 判断网络是否是wifi
   *
   * @param appContext appContext
   * @return boolean
   */
  public static boolean isWifiConnected(Context appContext) {
    ConnectivityManager cm = (ConnectivityManager) appContext
        .getSystemService(Context.CONNECTIVITY_SERVICE);
    // Only the Wi-Fi network type is queried, so mobile data counts as not connected.
    android.net.NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
    return wifiInfo != null && wifiInfo.isConnected();
  }

  /**
   * 判断是否比最低更新版本低
   *
   * @param appContext  appContext
   * @param versionCode 版本号
   * @return boolean
   */
  public static boolean isVersionOlder(Context appContext, int versionCode) {
    PackageManager pm = appContext.getPackageManager();
    PackageInfo pi;
    try {
      // Flag 0 requests only basic package info; a missing package makes the check report no
      // update.
      pi = pm.getPackageInfo(appContext.getPackageName(), 0);
    } catch (PackageManager.NameNotFoundException ex) {
      return false;
    }
    // Example: installed 3 and required 5 gives true; installed 5 and required 5 gives false.
    return pi.versionCode < versionCode;
  }

  /**
   * 检查通知权限是否开启
   *
   * @return true->开启;false->未开启
   */
  public static boolean canPostNotifications(Context appContext) {
    try {
      int currVersion = android.os.Build.VERSION.SDK_INT;
      // Below KitKat, or on any reflection failure, the answer is false, which steers
      // RegistryCallback to the on-screen progress dialog.
      if (currVersion >= android.os.Build.VERSION_CODES.KITKAT) {
        AppOpsManager appOps = (AppOpsManager) appContext.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = appContext.getApplicationInfo();

        String pkg = appContext.getApplicationContext().getPackageName();
        int uid = appInfo.uid;

        Class appOpsClass;
        // checkOpNoThrow and OP_POST_NOTIFICATION are looked up by reflection; the argument to
        // Field.get is ignored because the field is static.
        appOpsClass = Class.forName(AppOpsManager.class.getName());
        Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow",
            Integer.TYPE, Integer.TYPE, String.class);
        Field opPostNotificationValue = appOpsClass
            .getDeclaredField("OP_POST_NOTIFICATION");
        int value = (Integer) opPostNotificationValue.get(Integer.class);
        Object o =  checkOpNoThrowMethod.invoke(appOps, value, uid, pkg);
        if (o == null){
          o = 0;
        }
        // Only MODE_ALLOWED counts as permitted; a null result is replaced by 0 before the
        // comparison.
        return  ((Integer) o == AppOpsManager.MODE_ALLOWED);
      }
      return false;
    } catch (Exception e) {
      return false;
    }

  }

  /**
   * 获取指定Apk的的Versioncode
   *
   * @param appContext  上下文
   * @param absApkPath  apk的绝对地址
   * @return int  版本Code
   */
  public static int getApkVersionCode(Context appContext, String absApkPath) {
    PackageManager pm = appContext.getPackageManager();
    // Parses the archive without installing it; null means the file is not a readable APK, which
    // is reported as -1.
    PackageInfo packageInfo = pm .getPackageArchiveInfo(absApkPath, PackageManager.GET_ACTIVITIES);
    if (packageInfo == null) {
      return -1;
    }
    ApplicationInfo appInfo = packageInfo.applicationInfo;
    return packageInfo.versionCode;
  }

  /**
   * 获取指定Apk的的VersionName
   *
   * @param appContext  上下文
   * @param absApkPath  apk的绝对地址
   * @return String  版本名称
   */
  public static String getApkVersionName(Context appContext, String absApkPath) {
    PackageManager pm = appContext.getPackageManager();
    // A file that cannot be parsed as an APK is reported as an empty string.
    PackageInfo packageInfo = pm.getPackageArchiveInfo(absApkPath, PackageManager.GET_ACTIVITIES);
    if (packageInfo == null) {
      return "";
    }
    ApplicationInfo appInfo = packageInfo.applicationInfo;
    return packageInfo.versionName;
  }

  /**
   * 获取apk的存储路径，默认获取外存路径，没有就获取内存路径
   * @param appContext  上下文
   * @param apkName     APK的名称
   * @return
   */
  public static String getApkDirPath(Context appContext, String apkName) {
    if (appContext != null) {
      String path = null;
      // Uses the external storage root when it is mounted, otherwise the app's internal files
      // directory; the separator is added only if the path lacks one, so "dir" and "dir/" both
      // yield "dir/name".
      if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
        path = appContext.getFilesDir().getPath();
      } else {
        path = android.os.Environment.getExternalStorageDirectory().getPath();
      }

      if (!path.endsWith(File.separator)) {
        return (path + File.separator + apkName);
      } else {
        return (path + apkName);
      }
    }
    return null;
  }

  /**
   * 判断本应用的指定Activity是否在栈顶
   * @param context           上下文
   * @param packageClassName  Activity的类名
   * @return
   */
  public static boolean isAppOnTop(Context context, String packageClassName) {
    try {
      if (context == null) {
        return false;
      }
      String packageName = context.getPackageName();
      ActivityManager am = (ActivityManager) context
              .getSystemService(Context.ACTIVITY_SERVICE);
      // Only the first running task is inspected, and both the package and the class name must
      // match this app and packageClassName; any exception yields false.
      List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(1);
      if (taskList != null && !taskList.isEmpty()) {
        ActivityManager.RunningTaskInfo info = taskList.get(0);
        if (info != null) {
          ComponentName component = info.topActivity;
          if (component.getPackageName().equals(packageName)
                  && component.getClassName().equals(packageClassName))
            return true;
        }
      }
    } catch (Exception e) {
    }
    return false;
  }

  /**
   * 检查更新
   * @param url           服务器URL
   * @param callback      回调
   */
  public static void checkUpdate(String url, DownloadCallback callback) {
    // Same as UpdateLauncher.checkUpdate, but with a caller-supplied callback instead of
    // RegistryCallback.
    UpdateClient.getInstance().execute(url, callback);
  }
}
