package com.valvirex.vulture.activityproxy;

import android.log.L;
import android.os.Message;
import android.utils.SafeHandler;

class ActivityProxyHandler extends SafeHandler<ActivityProxyModule> {

    public ActivityProxyHandler(ActivityProxyModule activityProxyModule) {
        super(activityProxyModule);
    }

    @Override
    public void handleMessage(ActivityProxyModule activityProxyModule, Message msg) {
        L.w("ActivityProxyModule handleMessage" + msg.what);
        // Only 4007 is acted on, posting its list as notification bars. Other codes are just
        // logged.
        switch (msg.what) {
            case 4007:
                activityProxyModule.sendNotificationBars(msg.obj);
                break;
        }
    }
}
