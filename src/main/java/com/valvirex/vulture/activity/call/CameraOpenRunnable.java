/*
 * Run on the UI thread by CameraSwitchListener; re-enables the toolbar's switch-camera control
 * through the listener's activity reference.
 */
package com.valvirex.vulture.activity.call;

/**
 * 通知菜单栏相机已打开
 */
final class CameraOpenRunnable implements Runnable {
    final CameraSwitchListener listener;

    CameraOpenRunnable(CameraSwitchListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.toolbar.enableSwitchCamera();
    }
}
