/*
 * Callback for one stats upload. Success only logs the response body, while failure merges the
 * body's counters and events back into the owner's increases and events stores.
 */
package com.valvirex.vulture.activityproxy;

import com.valvirex.android.rest.model.StatBody;
import com.valvirex.android.rest.model.StatEvent;
import com.valvirex.android.rest.model.StatIncrease;

import net.http.DownloadCallback;
import net.http.response.HttpResponse;

final class StatBodyRetryCallback implements DownloadCallback {

    final com.valvirex.vulture.activityproxy.StatsModule owner;
    final StatBody body;

    StatBodyRetryCallback(com.valvirex.vulture.activityproxy.StatsModule owner, StatBody body) {
        this.owner = owner;
        this.body = body;
    }


    @Override
    public void onDone(HttpResponse response) {
        owner.logger.info("upload stats done " + response.getBody());

    }

    @Override
    public void onException(Exception e) {
        owner.logger.info("upload stats failed ");

        // Each increase is summed into the pending one with the same key or, when none exists,
        // stored as is. For example, pending x=2 plus failed x=3 gives x=5.
        for (StatIncrease increase : body.increases) {
            synchronized (owner.increases) {
                StatIncrease originIncrease = owner.increases.get(increase.getKey());
                if (originIncrease == null)
                    owner.increases.put(increase.getKey(), increase);
                else {
                    int count = originIncrease.getCount();
                    originIncrease.setCount(count + increase.getCount());
                }
            }
        }

        // Failed events are appended after whatever was queued in the meantime.
        for (StatEvent event : body.events) {
            synchronized (owner.events) {
                owner.events.add(event);
            }
        }

    }


}
