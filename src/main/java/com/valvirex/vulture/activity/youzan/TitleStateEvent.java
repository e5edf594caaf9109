/*
 * Browser state event subscribed in onCreate; each time the Youzan SDK fires it, the title bar
 * text is copied from the browser's current page title.
 */
package com.valvirex.vulture.activity.youzan;

import android.content.Context;

import com.youzan.androidsdk.event.AbsStateEvent;

final class TitleStateEvent extends AbsStateEvent {

    final YouzanMallActivity activity;

    TitleStateEvent(YouzanMallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Context context) {
        activity.titleView.setText(activity.browser.getTitle());
    }
}
