/*
 * Refreshes per-device state in the background for a set of device ids. For each matching entry in
 * the manager's current list, it updates the privacy flag, the Nettool advice flag and the event
 * list in place. It returns the list only when some event list changed, and returns null
 * otherwise. The listener is called with either result.
 */
package com.valvirex.vulture.fragment;

import android.log.L;
import android.os.AsyncTask;
import android.os.RemoteException;

import com.valvirex.android.model.MonitorDeviceListModel;
import com.valvirex.android.rest.model.KeyNemoEvent;
import com.valvirex.android.utils.ObjectComparator;

import java.util.List;
import java.util.Set;

class PrivacyFetchTask extends AsyncTask<Set<Long>, Integer, List<MonitorDeviceListModel>> {

    final MonitorDeviceListDataManager manager;

    PrivacyFetchTask(final MonitorDeviceListDataManager manager) {
        this.manager = manager;
    }

    private boolean hasEventChanged(List<KeyNemoEvent> events, List<KeyNemoEvent> events2) {
        // A null on either side counts as changed. Lists of equal size are compared index by index
        // with equalsByGetters. For example, the same three events in a different order count as
        // changed.
        if (events == null || events2 == null) {
            return true;
        }
        if (events.size() != events2.size()) {
            return true;
        }
        for (int i = 0; i < events.size(); i++) {
            KeyNemoEvent event = events.get(i);
            KeyNemoEvent event2 = events2.get(i);
            if (!ObjectComparator.equalsByGetters(event, event2)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected List<MonitorDeviceListModel> doInBackground(Set<Long>... params) {
        boolean haveChangedEvent = false;

        try {
            Set<Long> pList = params[0];
            // Missing input yields null, and onPostExecute still passes that null to the listener.
            if (manager.monitorDeviceList == null || pList == null) {
                return null;
            }
            for (MonitorDeviceListModel device : manager.monitorDeviceList) {
                Long deviceId = device.getUserDevice().getId();
                // Devices whose id is not in the set are skipped and keep their old state.
                if (pList.contains(deviceId)) {

                    try {
                        // A failed privacy call is logged, the device keeps its old flag, and the
                        // loop continues.
                        device.setPrivacy(manager.service.isDeviceOnline(device.getUserDevice().getId()));
                    } catch (RemoteException e1) {
                        L.e("error fetch privacy", e1);
                    }
                    // A change in the advice flag alone does not count as a change; only differing
                    // event lists make the result non-null.
                    device.setHaveNettooleAdvice(manager.hasUnreadNettoolAdvice(deviceId));
                    // A RemoteException here is caught only by the outer catch. That ends the loop
                    // for the remaining devices, while changes already made still decide the
                    // result.
                    List<KeyNemoEvent> events = manager.service.getNemoEvents(device.getUserDevice().getId());
                    if (hasEventChanged(events, device.getEventList())) {
                        haveChangedEvent = true;
                        device.setEventList(events);
                        haveChangedEvent = true;
                    }
                }
            }
        } catch (RemoteException e1) {
        }

        if (haveChangedEvent) {
            return manager.monitorDeviceList;
        }
        return null;
    }

    @Override
    protected void onPostExecute(List<MonitorDeviceListModel> result) {
        if (manager.listener != null) {
            manager.listener.onDataChanged(result);
        }
    }
}
