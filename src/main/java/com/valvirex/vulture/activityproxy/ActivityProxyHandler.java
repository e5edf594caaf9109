/*
 * Delivers messages posted to ActivityProxyModule's handler back to the module: a
 * BS_REAL_TO_NOTIFICATION_BAR message passes its obj to sendNotificationBars, and the what of
 * every message is logged.
 */
package com.valvirex.vulture.activityproxy;

import android.log.L;
import android.os.Message;
import android.utils.SafeHandler;

import com.valvirex.shared.Msg;

class ActivityProxyHandler extends SafeHandler<ActivityProxyModule> {

    public ActivityProxyHandler(ActivityProxyModule activityProxyModule) {
        super(activityProxyModule);
    }

    @Override
    public void handleMessage(ActivityProxyModule activityProxyModule, Message msg) {
        L.w("ActivityProxyModule handleMessage" + msg.what);
        // Other message types that onMessage copies here have no case, so nothing happens beyond
        // the log line.
        switch (msg.what) {
            case Msg.Business.BS_REAL_TO_NOTIFICATION_BAR:
                activityProxyModule.sendNotificationBars(msg.obj);
                break;
        }
    }
}
