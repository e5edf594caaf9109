/*
 * Adapts the HTTP layer's StatListener reports into StatEvent posts on RxBus, with each value
 * wrapped in a one-element array; the owner reference is not used here.
 */
package com.valvirex.vulture.activityproxy;

import com.valvirex.android.rest.model.StatEvent;
import com.hwangjr.rxbus.RxBus;

import net.http.StatListener;

final class StatEventForwarder implements StatListener {

    final com.valvirex.vulture.activityproxy.StatsModule owner;

    StatEventForwarder(com.valvirex.vulture.activityproxy.StatsModule owner) {
        this.owner = owner;
    }

    @Override
    public void report(String key, String value) {
        RxBus.get().post(new StatEvent(key, new String[] {value}));
    }


}
