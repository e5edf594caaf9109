package com.baidu.cn.vm.service;

import android.app.Activity;

/**
 * What the update flow asks the app to do once the user has chosen.
 */
public interface AppUpdater {
    /** The user chose to update now: start downloading, reporting to listener. */
    void onUpdateConfirmed(Activity activity, String changelog, DownloadListener2 listener);

    /** The user chose to install the downloaded package. */
    void onInstallConfirmed(Activity activity);

    /** The download finished: install the package. */
    void installApk(Activity activity);
}
