/*
 * Handles the downloaded APK on disk at the DownloadConfig path and name. It streams the file in
 * under a temporary name, compares version strings, and checks or deletes an existing copy. The
 * static cancelled flag is shared by all callers and is polled by writeApk between chunks. The
 * check methods delete the local file whenever it is older than the requested version.
 */
package com.baidu.cn.vm.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.baidu.cn.vm.service.DownloadConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ApkFileManager {
  //是否取消下载
  public static boolean cancelled = false;
  /**
   * 比较版本号
   *
   * @param version1 比较版本号1
   * @param version2 比较版本号2
   * @return Returns an integer comparing two versions equality：<0 <；=0 =；>0 >
   **/
  public static int compareVersion2(String version1, String version2) {
    Log.i("VersionUpdateLib-test", "compareVersion() func invoked");
    // A null on either side counts as equal.
    if (version1 == null || version2 == null) return 0;
    // version1, version2 param separator "."
    String[] versionArray1 = version1.split("\\.");
    String[] versionArray2 = version2.split("\\.");

    int idx = 0;

    int minLength = Math.min(versionArray1.length, versionArray2.length);
    int diff = 0;
    // Segments are compared by length first, then lexicographically, so numeric segments order
    // correctly without parsing: "1.10" against "1.9" stops at index 1 with diff 1. Only the sign
    // of the result is meaningful.
    while (idx < minLength
        && (diff = versionArray1[idx].length() - versionArray2[idx].length()) == 0
        && (diff = versionArray1[idx].compareTo(versionArray2[idx])) == 0)
    {
      ++idx;
    }
    // When all shared segments match, the longer version wins: "1.2" against "1.2.0" yields -1.
    diff = (diff != 0) ? diff : versionArray1.length - versionArray2.length;
    return diff;
  }

  /**
   * 写入APK文件
   *
   * @param inputStream inputStream
   * @param handler     handler
   */
  public static boolean writeApk(InputStream inputStream, Handler handler) throws IOException {
    File dir = new File(DownloadConfig.filePath);
    if (!dir.exists()) {
      dir.mkdirs();
    }

    // Bytes go to a .temp file first, and the rename to the .apk name happens only after the
    // stream has been read to the end.
    String fileName = DownloadConfig.fileName.replace(".apk", ".temp");
    File file = new File(dir, fileName);
    FileOutputStream output = new FileOutputStream(file);
    byte[] buffer = new byte[1024];
    int len;
    int percentage = 0;
    Message msg;
    try {
    do {
      len = inputStream.read(buffer);
      if (len > 0) {
        percentage += len;
      }
      // 0: 下载进度
      msg = handler.obtainMessage(0);
      // obj carries the running byte total, not a percentage; one message is sent per read,
      // including the final end-of-stream read.
      msg.obj = percentage;
      handler.sendMessage(msg);
      if (len > 0) {
        output.write(buffer, 0, len);
      } else {
        // End of stream: rename to the .apk name, send message 1, then leave the loop without
        // checking cancelled.
        fileName = fileName.replace(".temp", ".apk");
        File newFile = new File(dir, fileName);
        file.renameTo(newFile);
        // 1: 下载完成
        handler.sendEmptyMessage(1);
        break;
      }
    } while (!cancelled);
    } finally {
      try {
        output.close();
      } finally {
        inputStream.close();
      }
    }
    // The result is false whenever cancelled is set at this point; the streams are already closed
    // by the finally block either way.
    if (cancelled) {
      return false;
    } else {
      return true;
    }
  }

  /**
   * 判断本地是否有高版本的apk存在
   *
   * @param versionName 最新版本的versionName
   * @param appContext  上下文
   * @return 本地是否存在级高版本apk
   */
  public boolean isLocalApkNewer(Context appContext, String versionName) {
    File file = new File(DownloadConfig.filePath, DownloadConfig.fileName);
    if (file.exists()) {
      String localVersionName = AppUtils.getApkVersionName(appContext, file.getAbsolutePath());
      Log.i("VersionUpdateLib-test", "checkLocalApk() func invoked");
      // The local copy is kept when its versionName is equal or higher; otherwise it is deleted.
      if (compareVersion2(localVersionName, versionName) >= 0) {
        return true;
      } else {
        deleteLocalApk();
        return false;
      }
    } else {
      return false;
    }
  }

  public boolean isLocalApkNewerCode(Context appContext, int versionCode) {
    File file = new File(DownloadConfig.filePath,DownloadConfig.fileName);
    if (file.exists()){
      int localVersionCode = AppUtils.getApkVersionCode(appContext,file.getAbsolutePath());
      // Example: required 5 and local 7 keeps the file and returns true, while local 3 deletes it.
      // An unparseable archive reports -1, so it is deleted for any required code of 0 or more.
      if (versionCode <= localVersionCode){
        return true;
      }else {
        deleteLocalApk();
        return false;
      }
    } else {
    return false;
  }
  }
  //删除本地
  public void deleteLocalApk() {
    try {
      File file = new File(DownloadConfig.filePath, DownloadConfig.fileName);
      // Failures while deleting are swallowed, so callers get no signal.
      if (file.exists()) {
        file.delete();
      }
    } catch (Exception e) {
    }
  }
}
