/*
 * Upload callback that only logs: success prints the response body, failure prints the exception
 * message, and nothing is kept for retry.
 */
package com.valvirex.vulture.activityproxy;

import net.http.DownloadCallback;
import net.http.response.HttpResponse;

final class StatUploadLogCallback implements DownloadCallback {

    final com.valvirex.vulture.activityproxy.StatsModule owner;

    StatUploadLogCallback(com.valvirex.vulture.activityproxy.StatsModule owner) {
        this.owner = owner;
    }

    @Override
    public void onDone(HttpResponse response) {
        owner.logger.info("upload stats success : " + response.getBody());

    }

    @Override
    public void onException(Exception e) {
        owner.logger.info("upload stats failed: " + e.getMessage());

    }


}
