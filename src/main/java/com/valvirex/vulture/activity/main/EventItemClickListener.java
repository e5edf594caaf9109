/*
 * Handles a tap on a recorded-event thumbnail. It reads back the KeyNemoEvent that VideoEventView
 * stored as the view's tag, opens that event's detail screen with the owner's device config, then
 * posts a statistics counter on RxBus.
 */
package com.valvirex.vulture.activity.main;

import android.view.View;

import com.valvirex.android.rest.model.KeyNemoEvent;
import com.valvirex.android.rest.model.StatIncrease;
import com.hwangjr.rxbus.RxBus;

final class EventItemClickListener implements View.OnClickListener {
    final VideoEventView owner;

    EventItemClickListener(VideoEventView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        KeyNemoEvent event = (KeyNemoEvent) v.getTag();
        owner.openEventDetail(event, owner.userDevice.getConfig());
        RxBus.get().post(new StatIncrease("app_24_splendid_enter"));
    }
}
