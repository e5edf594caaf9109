/*
 * Passes a received monitor device list to the presenter: it stores the list and then notifies the
 * presenter that the list has loaded. A null list is only logged, and the presenter keeps whatever
 * list it held before.
 */
package com.valvirex.vulture.activity.main;

import com.valvirex.android.model.MonitorDeviceListModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Callback for device list updates.
 */
final class FamilyDeviceListCallback implements com.valvirex.vulture.fragment.MonitorDeviceListListener {
    final MonitorPresenter presenter;

    FamilyDeviceListCallback(MonitorPresenter presenter1) {
        this.presenter = presenter1;
    }

    @Override
    public void onDeviceListReceived(List<MonitorDeviceListModel> dataList) {
        if (dataList != null) {
            this.presenter.log.info("deviceListCallback " + dataList.size());
            // The cast requires the caller to pass an ArrayList; any other List implementation
            // throws ClassCastException here.
            this.presenter.deviceList = (ArrayList<MonitorDeviceListModel>) dataList;
            this.presenter.onDeviceListLoaded(dataList);
            return;
        }
        this.presenter.log.info("onDataChanged, dataList==null:" + (dataList == null));
    }
}
