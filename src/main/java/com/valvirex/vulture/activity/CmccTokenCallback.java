package com.valvirex.vulture.activity;

import com.valvirex.android.rest.model.CmccTokenBean;
import com.valvirex.android.utils.IntentUtil;
import com.valvirex.json.JsonUtil;

import java.util.Map;

import net.http.DownloadCallback;
import net.http.response.HttpResponse;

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
    public void onDone(HttpResponse httpResponse) {
        activity.logger.info("HttpResponse===>" + httpResponse);
        if (httpResponse.isSuccess()) {
            CmccTokenBean tokenBean = JsonUtil.fromBuffer(httpResponse.getBody(), CmccTokenBean.class);
            IntentUtil.openWebPageWithResource(activity, params.get("url") + tokenBean.access_token, null, "Automation");
        }
    }

    @Override
    public void onException(Exception e) {
        activity.logger.info("HttpResponse===onException==>" + e);
    }
}
