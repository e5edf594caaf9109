package com.youzan.androidsdk.basic.web.bridge;

import android.content.Context;

import com.youzan.androidsdk.event.Event;

/**
 * Runs one page call's handler on the UI thread.
 */
final class HandlerRunnable implements Runnable {
    private final Event event;
    private final Context context;
    private final String argument;

    HandlerRunnable(Event event, Context context, String argument) {
        this.event = event;
        this.context = context;
        this.argument = argument;
    }

    @Override
    public void run() {
        event.call(context, argument);
    }
}
