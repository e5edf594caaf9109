/*
 * Posted 10 ms later by PanelClickListener, it makes the control panel VISIBLE, reaching the
 * activity through the listener.
 */
package com.valvirex.vulture.activity.control;

import android.view.View;

final class ShowPanelTask implements Runnable {

    final PanelClickListener clickListener;

    ShowPanelTask(PanelClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        clickListener.activity.controlPanelLayout.setVisibility(View.VISIBLE);
    }
}
