/*
 * Reports a click as a device action for the row position fixed at construction, but only when
 * MonitorAdapter has a listener.
 */
package com.valvirex.vulture.adapter;

import android.view.View;

import com.valvirex.android.model.MonitorDeviceListModel;

final class MonitorDeviceActionListener implements View.OnClickListener {

    final MonitorAdapter adapter;
    final int position;

    MonitorDeviceActionListener(MonitorAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            // The index is read at click time, so if the list changed after binding, the device
            // now at that index is reported.
            adapter.listener.onDeviceAction((MonitorDeviceListModel) adapter.devices.get(position));
        }
    }
}
