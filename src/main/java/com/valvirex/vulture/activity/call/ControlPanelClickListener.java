/*
 * Click listener that reports user action 38 to the control panel's listener. When no listener is
 * set, the tap is dropped.
 */
package com.valvirex.vulture.activity.call;

import android.view.View;

final class ControlPanelClickListener implements View.OnClickListener {
    final CallControlPanel controller;

    ControlPanelClickListener(CallControlPanel conversationControlPanel) {
        this.controller = conversationControlPanel;
    }

    @Override
    public void onClick(View view) {
        if (controller.listener != null) {
            controller.listener.onUserAction(38, null);
        }
    }
}
