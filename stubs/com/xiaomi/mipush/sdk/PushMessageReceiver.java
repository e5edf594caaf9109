/* Stand-in for the Xiaomi MiPush SDK (not served): a receiver base that turns the register command's broadcast of MiPushClient into its register result; the device's push service is not rebuilt. */
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Collections;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!MiPushClient.ACTION_RECEIVE_MESSAGE.equals(intent.getAction())
                || !intent.hasExtra(MiPushClient.EXTRA_COMMAND)) {
            return;
        }
        MiPushCommandMessage message = new MiPushCommandMessage(intent.getStringExtra(MiPushClient.EXTRA_COMMAND),
                Collections.singletonList(intent.getStringExtra(MiPushClient.EXTRA_ARGUMENT)),
                intent.getLongExtra(MiPushClient.EXTRA_RESULT_CODE, 0L), null);
        if (MiPushClient.COMMAND_REGISTER.equals(message.getCommand())) {
            onReceiveRegisterResult(context, message);
        }
        onCommandResult(context, message);
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
