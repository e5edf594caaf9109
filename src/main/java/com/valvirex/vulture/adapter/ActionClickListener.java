/*
 * Forwards a click on any view to MonitorAdapter's listener as onAction, and does nothing while
 * that listener is null.
 */
package com.valvirex.vulture.adapter;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {

    final MonitorAdapter adapter;

    ActionClickListener(MonitorAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onAction();
        }
    }
}
