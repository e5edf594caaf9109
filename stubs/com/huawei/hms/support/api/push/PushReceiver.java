/* Stand-in for Huawei Mobile Services push (not served): no HMS is reached; a connected client gets a fresh push token, handed to the app's push receiver as the registration broadcast. */
package com.huawei.hms.support.api.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public abstract class PushReceiver extends BroadcastReceiver {

    public enum Event {
        NOTIFICATION_OPENED, NOTIFICATION_CLICK_BTN
    }

    /** The registration broadcast of HuaweiPush gives its token to onToken. */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (HuaweiPush.ACTION_REGISTRATION.equals(intent.getAction()) && intent.hasExtra(HuaweiPush.EXTRA_TOKEN)) {
            Bundle extras = intent.getExtras();
            onToken(context, intent.getStringExtra(HuaweiPush.EXTRA_TOKEN), extras);
        }
    }

    public void onToken(Context context, String token, Bundle extras) {
    }

    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        return false;
    }

    public void onEvent(Context context, Event event, Bundle extras) {
    }

    public void onPushState(Context context, boolean pushState) {
    }
}
