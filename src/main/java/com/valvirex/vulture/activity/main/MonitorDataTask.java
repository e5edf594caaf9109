/*
 * Gathers one device's monitor data from the remote service on a worker thread and hands it to the
 * builder on the UI thread. The builder supplies the device, the service and the listener, and it
 * receives the result just before the listener is notified.
 */
package com.valvirex.vulture.activity.main;

import android.log.L;
import android.os.AsyncTask;
import android.os.RemoteException;

import com.valvirex.android.model.MonitorDeviceListModel;

class MonitorDataTask extends AsyncTask<Boolean, Integer, MonitorDeviceListModel> {
    final MonitorDeviceListDataBuilder builder;

    MonitorDataTask(MonitorDeviceListDataBuilder builder) {
        this.builder = builder;
    }

    // Automatically done on worker thread (separate from UI thread)
    @Override
    protected MonitorDeviceListModel doInBackground(final Boolean... refreshIm) {
        // Stays null when the builder has no device, and the listener then receives null.
        MonitorDeviceListModel result = null;
        if (this.builder.userDevice != null) {
            result = new MonitorDeviceListModel();
            result.setUserDevice(this.builder.userDevice);
            // Each remote call has its own catch, so one failure leaves only that field unset
            // while the others are still filled.
            try {
                result.setPrivacy(this.builder.service
                        .isDeviceOnline(this.builder.userDevice.getId()));
            } catch (RemoteException e) {
                L.e("error fetch privacy", e);
            }
            result.setHaveNettooleAdvice(this.builder.hasUnreadAdvice(this.builder.userDevice
                    .getId()));
            try {
                result.setEventList(this.builder.service.getNemoEvents(this.builder.userDevice
                        .getId()));
            } catch (RemoteException e) {
                L.e("error fetch keynemoevent", e);
            }
        }
        return result;
    }

    // Runs on the UI thread after the task finishes: stores the data and notifies the listener
    @Override
    protected void onPostExecute(final MonitorDeviceListModel monitorDeviceModel) {
        // Without a listener the result is discarded, and builder.monitorData keeps its previous
        // value.
        if (this.builder.listener != null) {
            this.builder.monitorData = monitorDeviceModel;
            this.builder.listener.onMonitorDataLoaded(monitorDeviceModel);
        } else {
            L.i("MonitorDeviceListDataBuilder, onPostExecute data not changed");
        }
    }
}
