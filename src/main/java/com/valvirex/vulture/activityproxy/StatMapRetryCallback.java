/*
 * Upload callback for a status map: success logs the response, and failure restores the unsent
 * statuses into the owner's map.
 */
package com.valvirex.vulture.activityproxy;

import java.util.Map;

import net.http.DownloadCallback;
import net.http.response.HttpResponse;

final class StatMapRetryCallback implements DownloadCallback {

    final com.valvirex.vulture.activityproxy.StatsModule owner;
    final Map map;

    StatMapRetryCallback(com.valvirex.vulture.activityproxy.StatsModule owner, Map map) {
        this.owner = owner;
        this.map = map;
    }


    @Override
    public void onDone(HttpResponse response) {
        owner.logger.info("postNewStatusJson upload stats done " + response.getBody());
    }

    @Override
    public void onException(Exception e) {
        owner.logger.info("postNewStatusJson upload stats failed ");
        // Copying the owner's entries in first lets newer values win on shared keys. For example,
        // failed {a:1,b:2} with owner {a:3} leaves both maps as {a:3,b:2}, so the passed map
        // changes too.
        synchronized (owner.statuses) {
            map.putAll(owner.statuses);
            owner.statuses.putAll(map);
        }

    }


}
