/*
 * Rebuilds the manager's device list on a worker thread from the service's user devices. When
 * checkChanged is true and the devices are unchanged, the rebuild is skipped. The result lists
 * devices owned by the current profile first, then other devices whose privacy flag is true, then
 * the rest. Each model gets its privacy flag, advice flag and event list from the service. The
 * fetched devices become the baseline for the next change check. The listener receives the new
 * list, or null when nothing changed.
 */
package com.valvirex.vulture.fragment;

import android.log.L;
import android.os.AsyncTask;
import android.os.RemoteException;

import com.valvirex.android.model.MonitorDeviceListModel;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.utils.ObjectComparator;

import java.util.ArrayList;
import java.util.List;

class UpdateDataTask extends AsyncTask<Boolean, Integer, List<MonitorDeviceListModel>> {

    final MonitorDeviceListDataManager manager;

    UpdateDataTask(final MonitorDeviceListDataManager manager) {
        this.manager = manager;
    }

    /**
     * 判断设备列表是否有变化
     */
    private boolean hasDeviceChanged(List<UserDevice> userDevices) {
        // A null on either side counts as changed. Otherwise devices are compared pairwise by
        // getters, so a reordered list counts as changed.
        if (manager.userDevices == null || userDevices == null) {
            return true;
        }
        if (userDevices.size() != manager.userDevices.size()) {
            return true;
        }
        for (int i = 0; i < userDevices.size(); i++) {
            UserDevice device = userDevices.get(i);
            UserDevice device2 = manager.userDevices.get(i);
            if (!ObjectComparator.equalsByGetters(device, device2)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected List<MonitorDeviceListModel> doInBackground(Boolean... params) {
        List<UserDevice> userDevices = null;
        // The single Boolean from updateData's execute call.
        boolean checkChanged = params[0].booleanValue();

        try {
            // On a RemoteException, userDevices stays null. hasDeviceChanged then reports a
            // change, the result is an empty list, and the baseline becomes null.
            userDevices = manager.service.getUserDevices();
        } catch (RemoteException e1) {
            L.e("NEMO_UI", "service remote exception", e1);
        }
        if (checkChanged) {
            boolean hasChanged = hasDeviceChanged(userDevices);
            if (!hasChanged) {
                return null;
            }
        }
        // The manager field points at the new list while it is still being filled.
        manager.monitorDeviceList = new ArrayList<MonitorDeviceListModel>();
        if (userDevices != null) {
            for (UserDevice device : userDevices) {
                MonitorDeviceListModel model = new MonitorDeviceListModel();
                model.setUserDevice(device);
                try {
                    model.setPrivacy(manager.service.isDeviceOnline(device.getId()));
                } catch (RemoteException e) {
                    L.e("error fetch privacy", e);
                }
                model.setHaveNettooleAdvice(manager.hasUnreadNettoolAdvice(device.getId()));
                if (manager.userProfile != null && device.getUserProfileID() == manager.userProfile.getId()) {
                    // Owned devices are inserted at index 0, which reverses their order. For
                    // example, owned A then B ends as [B, A], followed by others appended in input
                    // order.
                    manager.monitorDeviceList.add(0, model);
                } else if (model.getPrivacy()) {
                    manager.monitorDeviceList.add(model);
                }
                try {
                    model.setEventList(manager.service.getNemoEvents(device.getId()));
                } catch (RemoteException e) {
                    L.e("error fetch keynemoevent", e);
                }

            }
            // The second pass appends every device not owned by the current profile whose privacy
            // flag is false, after all those placed above.
            for (UserDevice device : userDevices) {
                MonitorDeviceListModel model = new MonitorDeviceListModel();
                model.setUserDevice(device);
                try {
                    model.setPrivacy(manager.service.isDeviceOnline(device.getId()));
                } catch (RemoteException e) {
                    L.e("error fetch privacy", e);
                }
                model.setHaveNettooleAdvice(manager.hasUnreadNettoolAdvice(device.getId()));
                if (!model.getPrivacy() && !(manager.userProfile != null
                        && device.getUserProfileID() == manager.userProfile.getId())) {
                    manager.monitorDeviceList.add(model);
                }
                try {
                    model.setEventList(manager.service.getNemoEvents(device.getId()));
                } catch (RemoteException e) {
                    L.e("error fetch keynemoevent", e);
                }
            }
        }

        // The baseline is updated only on a rebuild. The unchanged path already matches it.
        manager.userDevices = userDevices;
        return manager.monitorDeviceList;

    }

    @Override
    protected void onPostExecute(List<MonitorDeviceListModel> result) {
        // The listener is called even with a null result, and the log shows size -1 for it. The
        // else branch runs only when no listener is set.
        if (manager.listener != null) {
            manager.listener.onDataChanged(result);
            L.i("MonitorDeviceListDataBuilder, onPostExecute data changed, size:" + (result != null ? result.size() : -1));
        } else {
            L.i("MonitorDeviceListDataBuilder, onPostExecute data not changed");
        }
    }
}
