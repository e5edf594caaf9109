/*
 * Receives device lists from the data manager's tasks; the list is null when a task found no
 * change.
 */
package com.valvirex.vulture.fragment;

import com.valvirex.android.model.MonitorDeviceListModel;

import java.util.List;

public interface MonitorDeviceListListener {
    public void onDataChanged(List<MonitorDeviceListModel> list);
}
