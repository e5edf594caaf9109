/*
 * Download operations: run a download on a local thread or through a background service, install
 * the APK, and stop.
 */
package com.baidu.cn.vm.service;

import android.app.Activity;
import android.content.Context;

public interface AppState {

    public void startTask(String url, DownloadListener2 listener);

    public void startService(Context ctx, String url, DownloadListener2 listener);

    public void installApk(Activity context);

    public void stopDownload();

}
