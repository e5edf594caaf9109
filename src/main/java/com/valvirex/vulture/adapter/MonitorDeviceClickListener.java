/*
 * Reports a click on a device row to MonitorAdapter's listener as onDeviceClicked, using the row
 * position stored at construction.
 */
package com.valvirex.vulture.adapter;

import android.view.View;

import com.valvirex.android.model.MonitorDeviceListModel;

final class MonitorDeviceClickListener implements View.OnClickListener {

    final MonitorAdapter adapter;
    final int position;

    MonitorDeviceClickListener(MonitorAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            // The cast assumes the entry at that index is a MonitorDeviceListModel; any other type
            // throws ClassCastException.
            adapter.listener.onDeviceClicked((MonitorDeviceListModel) adapter.devices.get(position));
        }
    }
}
