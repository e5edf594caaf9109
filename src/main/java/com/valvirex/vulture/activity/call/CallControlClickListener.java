/*
 * Forwards a view click to the control panel's listener as user action 2 with a null argument;
 * nothing happens when no listener is set.
 */
package com.valvirex.vulture.activity.call;

import android.view.View;

/**
 * 点击后通知控制面板的监听者执行操作 2
 */
final class CallControlClickListener implements View.OnClickListener {

    final CallControlPanel panel;

    CallControlClickListener(CallControlPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        if (panel.listener != null) {
            panel.listener.onUserAction(2, null);
        }
    }
}
