/*
 * Sets the voice fragment's root view to GONE when run. If getView returns null, for example
 * before the view is created, it does nothing.
 */
package com.valvirex.vulture.fragment;

import android.view.View;

/**
 * 隐藏View
 *
 */
final class HideViewRunnable implements Runnable {
    final MessageSendVoiceFragment owner;

    HideViewRunnable(MessageSendVoiceFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void run() {
        View view = owner.getView();
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }
}
