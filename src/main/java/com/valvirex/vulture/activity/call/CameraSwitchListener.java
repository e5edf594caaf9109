/*
 * Camera callback for CallActivity. It hands CameraOpenRunnable to runOnUiThread, so the toolbar
 * update runs on the UI thread whatever thread calls onCameraOpen.
 */
package com.valvirex.vulture.activity.call;

import vulture.module.call.camera.CameraHelper;

/**
 * 相机打开后在主线程通知菜单栏
 */
final class CameraSwitchListener implements CameraHelper.CameraSwitchCallback {
    final CallActivity activity;

    CameraSwitchListener(CallActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onCameraOpen() {
        activity.runOnUiThread(new CameraOpenRunnable(this));
    }
}
