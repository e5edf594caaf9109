package com.youzan.androidsdk.event;

import android.content.Context;

/**
 * The browser's page state changed (a page finished loading or got its title).
 */
public abstract class AbsStateEvent implements Event {
    public static final String STATE = "pageState";

    @Override
    public String subscribe() {
        return STATE;
    }

    @Override
    public final void call(Context context, String argument) {
        call(context);
    }

    public abstract void call(Context context);
}
