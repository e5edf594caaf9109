package com.valvirex.vulture.activity;

import com.valvirex.android.rest.model.CmccTokenBean;
import com.valvirex.android.utils.IntentUtil;
import com.valvirex.json.JsonUtil;

import java.util.Map;

import net.http.DownloadCallback;
import net.http.response.HttpResponse2;

/**
 * Opens the page named by params "url" with the access token appended; a failed request opens
 * nothing.
 */
final class CmccTokenCallback implements DownloadCallback {
    final Main2Activity activity;
    final Map<String, String> params;

    CmccTokenCallback(Main2Activity activity, Map<String, String> params) {
        this.activity = activity;
        this.params = params;
    }

    @Override
    public void onDone(HttpResponse2 httpResponse2) {
        activity.logger.info("HttpResponse===>" + httpResponse2);
        if (httpResponse2.isSuccess()) {
            CmccTokenBean tokenBean = JsonUtil.fromBuffer(httpResponse2.getBody(), CmccTokenBean.class);
            IntentUtil.openWebPageWithResource(activity, params.get("url") + tokenBean.access_token, null, "Automation");
        }
    }

    @Override
    public void onException(Exception e) {
        activity.logger.info("HttpResponse===onException==>" + e);
    }
}
