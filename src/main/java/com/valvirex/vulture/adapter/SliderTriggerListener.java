/*
 * When the row's slider fires its trigger, passes the slider view and the device at the stored
 * position to MonitorAdapter's listener as onSlide; without a listener, nothing happens.
 */
package com.valvirex.vulture.adapter;

import com.valvirex.android.model.MonitorDeviceListModel;
import com.valvirex.vulture.activity.call.view.SliderRelativeLayout;

final class SliderTriggerListener implements SliderRelativeLayout.OnTriggerListener {

    final MonitorAdapter adapter;
    final int position;

    SliderTriggerListener(MonitorAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onTrigger(SliderRelativeLayout view) {
        if (adapter.listener != null) {
            adapter.listener.onSlide(view, (MonitorDeviceListModel) adapter.devices.get(position));
        }
    }
}
