/*
 * Facade over one DownloadController and one ApkFileManager, reached through a lazily created
 * singleton. Downloads started here run on a local thread through startTask, not through the
 * service. Configuration calls write the static DownloadConfig fields, so the APK location that
 * installApk uses is whatever init or setUpdateInfo set last.
 */
package com.baidu.cn.vm.service;

import android.app.Activity;
import android.content.Context;

import com.baidu.cn.vm.util.ApkFileManager;

public class DownloadManager {

    private static DownloadManager instance = null;

    private static Object instanceLock = new Object();

    private DownloadController controller = null;

    private ApkFileManager downloadCore = null;

    public DownloadManager() {
        controller = new DownloadController();
        downloadCore = new ApkFileManager();
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from creating two instances.
     */
    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null)
                    instance = new DownloadManager();
            }
        }
        return instance;
    }

    public void startDownload(String url, DownloadListener2 listener) {
        controller.startTask(url, listener);
    }

    /**
     * Only delegates to deleteLocalApk; it does not stop a running download thread or the service.
     */
    public void cancelDownload() {
        downloadCore.deleteLocalApk();
    }

    public void init(Context context) {
        DownloadConfig.initDefaults(context);
    }

    /**
     * This check and checkPackage both delegate to ApkFileManager, one with a status code and the
     * other with a package name.
     */
    public boolean checkStatus(Context context, int statusCode) {
        return downloadCore.isLocalApkNewerCode(context, statusCode);
    }

    public boolean checkPackage(Context context, String packageName) {
        return downloadCore.isLocalApkNewer(context, packageName);
    }

    public void setUpdateInfo(Context context, String filePath, String fileName) {
        DownloadConfig.setApkFile(context, filePath, fileName);
    }

    public DownloadController getController() {
        return controller;
    }

    public void installApk(Activity ctx) {
        controller.installApk(ctx);
    }
}
