/*
 * Callback receiving the monitor data produced by MonitorDataTask, which may be null.
 */
package com.valvirex.vulture.activity.main;

import com.valvirex.android.model.MonitorDeviceListModel;

public interface MonitorDataListener {
    public void onMonitorDataLoaded(MonitorDeviceListModel monitorData);
}
