/*
 * Logs the content-bitmap-ready event and asks the activity's video group view to show its CRX
 * view.
 */
package com.valvirex.vulture.activity.call;

import android.log.L;

/**
 * onContentBitmapReady
 */
final class ContentBitmapReadyRunnable implements Runnable {
    final CallActivity activity;

    ContentBitmapReadyRunnable(CallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        L.i("onContentBitmapReady");
        activity.videoGroupView.showCRXView();
    }
}
