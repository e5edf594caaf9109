/*
 * Holds the monitored device list and rebuilds it on AsyncTasks, using a remote call service.
 * UpdateDataTask replaces the whole list. PrivacyFetchTask refreshes flags and events in place for
 * a given set of ids. Both tasks read and write this object's package-level fields directly, and
 * both report to listener from onPostExecute. Only the latest task of each kind is tracked.
 */
package com.valvirex.vulture.fragment;

import android.log.L;
import android.os.AsyncTask;
import android.os.RemoteException;

import android.aidl.INemoCallService;
import com.valvirex.android.model.MonitorDeviceListModel;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserProfile;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class MonitorDeviceListDataManager {

    INemoCallService service = null;
    List<MonitorDeviceListModel> monitorDeviceList = new ArrayList<MonitorDeviceListModel>();
    List<UserDevice> userDevices = null;
    MonitorDeviceListListener listener;
    UserProfile userProfile = null;
    private UpdateDataTask dataTask;
    private PrivacyFetchTask privacyTask;

    public MonitorDeviceListDataManager(INemoCallService service, UserProfile userProfile) {
        this.service = service;
        this.userProfile = userProfile;
    }

    /**
     * 有新的nemo侃侃建议待报告
     */
    final boolean hasUnreadNettoolAdvice(long deviceId) {
        // Returns the service's isMember answer for the device. A RemoteException is logged and
        // reported as false.
        try {
            boolean isMember = this.service.isMember(deviceId);
            return isMember;
        } catch (RemoteException e) {
            L.e("error call hasUnreadNemoNettoolAdvice", e);
        }
        return false;
    }

    public MonitorDeviceListListener getListener() {
        return listener;
    }

    public List<MonitorDeviceListModel> getMonitorDeviceList() {
        return monitorDeviceList;
    }

    public void setListener(MonitorDeviceListListener listener) {
        this.listener = listener;
    }

    public void updateData(boolean checkChanged) {
        L.i(">>updateData:" + checkChanged);

        // A running task is kept when checkChanged is false, and cancelled and replaced when it is
        // true. With no task, or one that is not running, a new task always starts. A cancelled
        // AsyncTask skips onPostExecute, so the replaced task never calls the listener.
        if (dataTask != null) {
            if (!checkChanged && dataTask.getStatus() == AsyncTask.Status.RUNNING) {
                return;
            } else if (checkChanged && dataTask.getStatus() == AsyncTask.Status.RUNNING) {
                dataTask.cancel(true);
            }
        }
        // An AsyncTask instance can execute only once, so each refresh needs a new task object.
        dataTask = new UpdateDataTask(this);
        dataTask.execute(checkChanged);
        L.i("<<updateData:" + checkChanged);
    }

    public void updatePrivacy(HashSet<Long> pList) {
        // A null or empty id set is ignored. While a privacy task is running, a new request is
        // dropped, not queued, so its ids are not fetched later.
        if (pList != null && pList.size() > 0) {
            if (privacyTask != null && privacyTask.getStatus() == AsyncTask.Status.RUNNING) {
                return;
            }
            privacyTask = new PrivacyFetchTask(this);
            privacyTask.execute(pList);
        }
    }
}
