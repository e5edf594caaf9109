/*
 * When run, starts one new thread running NotificationStatusReporter, so the notification check
 * leaves the caller's thread; it holds the StatsModule whose logger the reporter uses.
 */
package com.valvirex.vulture.activityproxy;

import android.content.Context;

final class NotificationStatusLauncher implements Runnable {

    final com.valvirex.vulture.activityproxy.StatsModule owner;
    final Context context;

    NotificationStatusLauncher(com.valvirex.vulture.activityproxy.StatsModule owner, Context context) {
        this.owner = owner;
        this.context = context;
    }


    @Override
    public void run() {

        new Thread(new NotificationStatusReporter(this, context)).start();
    }



}
