/*
 * Shared download settings. It holds the status codes for progress, finish and failure, which
 * serve both as handler message codes and as broadcast STATE extras. It also holds the static
 * directory and file name of the APK that installApk reads.
 */
package com.baidu.cn.vm.service;

import android.content.Context;
import android.content.pm.PackageManager;

import com.baidu.cn.vm.util.AppUtils;

public class DownloadConfig {

    public static final int STATE_PROGRESS = 0;

    public static final int STATE_FINISHED = 1;

    public static final int STATE_FAILED = 2;

    public static String filePath = null;

    public static String fileName = "versionupdate.apk";

    public static void setApkFile(Context ctx,String filePathParam,String fileNameParam){
        fileName=fileNameParam;
        filePath= AppUtils.getApkDirPath(ctx,filePathParam);
    }

    /**
     * Uses the application label as the file name exactly as it is, with no extension added.
     */
    public static void initDefaults(Context context) {
        filePath= AppUtils.getApkDirPath(context,"");
        PackageManager mPackgeMgr=context.getPackageManager();
        fileName = mPackgeMgr.getApplicationLabel(context.getApplicationInfo()).toString();
    }

}
