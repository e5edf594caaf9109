/*
 * Click listener that records the GoHomeAndSeeMiniScreen stat event, then reports action 10 with
 * no data to the toolbar callback.
 */
package com.valvirex.vulture.activity.call;

import android.view.View;

import vulture.module.call.sdk.stat.RtcStatSdk;

final class MiniScreenClickListener implements View.OnClickListener {
    final Toolbar toolbar;

    MiniScreenClickListener(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void onClick(View view) {
        RtcStatSdk.statWithEvent("GoHomeAndSeeMiniScreen", 0);
        this.toolbar.callback.onUserAction(10, null);
    }
}
