/*
 * Holds one user device and the remote service, and starts MonitorDataTask to load that device's
 * monitor data. It keeps the last result that reached a listener. The listener must be set before
 * updateData, because the task drops its result when none is set.
 */
package com.valvirex.vulture.activity.main;

import android.log.L;
import android.os.AsyncTask;
import android.os.RemoteException;

import com.valvirex.android.model.MonitorDeviceListModel;
import com.valvirex.android.rest.model.UserDevice;

import android.aidl.INemoCallService;

public class MonitorDeviceListDataBuilder {

    UserDevice userDevice;
    MonitorDeviceListModel monitorData;
    INemoCallService service;

    private MonitorDataTask loadTask;

    MonitorDataListener listener;

    public MonitorDeviceListDataBuilder(INemoCallService service,UserDevice vewUser){
        this.service = service;
        this.userDevice = vewUser;

    }



    /**
     * Returns service.isMember for the device, or false when the call throws RemoteException.
     */
    final boolean hasUnreadAdvice(long deviceId) {
        boolean haveNettooleAdvice = false;
        try {
            haveNettooleAdvice = service.isMember(deviceId);
        } catch (RemoteException e) {
            L.e("error call hasUnreadNemoNettoolAdvice", e);
        }

        return haveNettooleAdvice;
    }



    public MonitorDeviceListModel getMonitorData() {
        return monitorData;
    }

    public MonitorDataListener getListener() {
        return listener;
    }

    public void setListener(MonitorDataListener listener) {
        this.listener = listener;
    }



    /**
     * A request with false while a task runs is dropped, and a request with true cancels the
     * running task and starts a new one. A finished task never blocks a new load.
     */
    public void updateData(boolean showProgressBar){
        L.i(">>updateData:"+showProgressBar);
        if (loadTask != null) {
            //当之前加载为最后更新的 不允许提前更新
            if (!showProgressBar
                    && loadTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
                return;
            }
            if (showProgressBar
                    && loadTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
                // cancel(true) stops the old task's onPostExecute, so its result never reaches the
                // listener or monitorData.
                loadTask.cancel(true);
            }
        }
        loadTask = new MonitorDataTask(this);
        loadTask.execute(showProgressBar);

        L.i("<<updateData:"+showProgressBar);

    }
}
