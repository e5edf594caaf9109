/*
 * Hides the toolbar through setToolbarVisible(false, true), then makes the other-observers layout
 * visible, matching the toolbar-hidden state.
 */
package com.valvirex.vulture.activity.call;

import android.view.View;

/**
 * 展示其他观察者
 */
final class OtherObserversShowRunnable implements Runnable {
    final CallActivity activity;

    OtherObserversShowRunnable(CallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.setToolbarVisible(false, true);
        activity.otherObserversLayout.setVisibility(View.VISIBLE);
    }
}
