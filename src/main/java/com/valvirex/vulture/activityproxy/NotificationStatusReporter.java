/*
 * Reads whether the app's notifications are enabled, logs the result through the StatsModule
 * logger reached via its launcher, and posts it as the notification_enable status with the string
 * true or false.
 */
package com.valvirex.vulture.activityproxy;

import android.content.Context;

import com.valvirex.android.rest.model.StatStatus;
import com.valvirex.android.utils.DeviceUtils;
import com.hwangjr.rxbus.RxBus;

final class NotificationStatusReporter implements Runnable {

    final com.valvirex.vulture.activityproxy.NotificationStatusLauncher launcher;
    final Context context;

    NotificationStatusReporter(com.valvirex.vulture.activityproxy.NotificationStatusLauncher launcher, Context context) {
        this.launcher = launcher;
        this.context = context;
    }


    /**
     * Annotated for KITKAT and above; it runs on the thread that NotificationStatusLauncher
     * starts.
     */
    @Override
    @android.support.annotation.RequiresApi(api = android.os.Build.VERSION_CODES.KITKAT)
    public void run() {

        boolean notificationEnabled = DeviceUtils.isNotificationEnabled(context);
        launcher.owner.logger.info("NotificationEnabled === " + notificationEnabled);
        RxBus.get().post(new StatStatus("notification_enable", notificationEnabled + ""));

    }



}
