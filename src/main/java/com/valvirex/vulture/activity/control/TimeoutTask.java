/*
 * Posted 20 seconds after the service is ready. If the request is still open, it sends selectItem,
 * marks the request failed, records a missing stat, shows an alert and finishes the activity.
 */
package com.valvirex.vulture.activity.control;

import android.os.RemoteException;

import com.valvirex.android.rest.model.StatEvent;
import com.valvirex.android.utils.AlertUtil;
import com.hwangjr.rxbus.RxBus;
import com.eldeza.xiaodu.R;

final class TimeoutTask implements Runnable {
    final RequestingControlActivity activity;

    TimeoutTask(RequestingControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // requestClosed is set by the ready message and by onDestroy, so a request that was
        // answered or destroyed makes this task do nothing.
        if (!activity.requestClosed) {
            try {
                if (activity.getAIDLService() != null) {
                    activity.getAIDLService().selectItem(activity.deviceId);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            RequestingControlActivity.logger.info("timeout");
            // Set before finish() so that onDestroy skips the cancel stat.
            activity.requestFailed = true;
            RxBus.get().post(new StatEvent("remote_control_request_fail", new String[] {"missing"}));
            AlertUtil.showAlert(R.string.asking_control_timeout);
            activity.finish();
        }
    }
}
