/*
 * Handles the response to a CMCC token request made from FamilyPageFragment. The progress
 * indicator is dismissed in every outcome. On a successful response the body is parsed as a
 * CmccTokenBean, and the access token is appended to the stored prefix to build the URL of a web
 * page that is then opened. A failed response or an exception is only logged, so no page opens.
 */
package com.valvirex.vulture.activity.main;

import com.valvirex.android.rest.model.CmccTokenBean;
import com.valvirex.android.utils.IntentUtil;
import com.valvirex.json.JsonUtil;
import net.http.DownloadCallback;
import net.http.response.HttpResponse;

/**
 * Callback for the CMCC token request.
 */
final class FamilyCmccTokenCallback implements DownloadCallback {
    final FamilyPageFragment owner;
    /**
     * URL start onto which the access token is appended, for example a prefix ending in "token="
     * plus the token "abc" gives "...token=abc".
     */
    final String prefix;

    FamilyCmccTokenCallback(FamilyPageFragment fragment, String s) {
        this.owner = fragment;
        this.prefix = s;
    }

    @Override
    public void onDone(HttpResponse httpResponse) {
        this.owner.dismissProgress();
        this.owner.logger.info("HttpResponse===>" + httpResponse);
        if (httpResponse.isSuccess()) {
            CmccTokenBean tokenBean = JsonUtil.fromBuffer(httpResponse.getBody(), CmccTokenBean.class);
            this.owner.logger.info("CmccTokenBean===>" + tokenBean);
            IntentUtil.openWebPageWithResource(this.owner.getContext(), this.prefix + tokenBean.access_token, null, "Automation");
        }
    }

    @Override
    public void onException(Exception e) {
        this.owner.dismissProgress();
        this.owner.logger.info("HttpResponse===onException==>" + e);
    }
}
