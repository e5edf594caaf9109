/*
 * Relays download service events to the owning UpdateController, reading its info, activity,
 * strategy and updateInfo fields afresh at each event.
 */
package com.baidu.cn.vm.update;

import android.widget.Toast;

import com.baidu.cn.vm.util.AppUtils;
import com.baidu.cn.vm.service.DownloadListener2;

class DownloadFlowListener implements DownloadListener2 {
    final UpdateController controller;

    DownloadFlowListener(UpdateController controller) {
        this.controller = controller;
    }

    @Override
    public void onProgress(int progress) {
        // Progress here, and installation in onSuccess, are skipped in one case only: autoDownload
        // and wifiOnly set, force not set, and Wi-Fi currently connected.
        if (!(controller.info.isAutoDownload() && AppUtils.isWifiConnected(controller.activity) && !controller.info.isForce() && controller.info.isWifiOnly())) {
            if (controller.strategy != null) {
                controller.strategy.onStatus(progress);
            }
        }
    }

    @Override public void onSuccess() {
        if (controller.info.isForce() || !(controller.info.isAutoDownload() && AppUtils.isWifiConnected(controller.activity)) || !controller.info.isWifiOnly()) {
            controller.updateInfo.installApk(controller.activity);
        }
    }

    @Override
    public void onFailure() {
        // A failure reaches the strategy as -1, then a toast is shown if the activity is still
        // set.
        if (controller.strategy != null) {
            controller.strategy.onStatus(-1);
        }

        if (controller.activity != null) {
            Toast.makeText(controller.activity, "下载失败,请重试", Toast.LENGTH_SHORT).show();
        }
    }
}
