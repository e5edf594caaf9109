package com.youzan.androidsdk.event;

import android.content.Context;

/**
 * A handler for one call from the store page; subscribe() names the call.
 */
public interface Event {
    String subscribe();

    void call(Context context, String argument);
}
