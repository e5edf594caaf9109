/*
 * Click handler that looks up the device at its stored index in MonitorAdapter's devices and
 * reports it through onSelectDevice.
 */
package com.valvirex.vulture.adapter;

import android.view.View;

import com.valvirex.android.model.MonitorDeviceListModel;

final class MonitorSelectClickListener implements View.OnClickListener {

    final MonitorAdapter owner;
    final int index;

    MonitorSelectClickListener(MonitorAdapter owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        if (this.owner.listener != null) {
            // The position is resolved at click time, so the devices list must still contain a
            // MonitorDeviceListModel there.
            this.owner.listener.onSelectDevice((MonitorDeviceListModel) this.owner.devices.get(this.index));
        }
    }
}
