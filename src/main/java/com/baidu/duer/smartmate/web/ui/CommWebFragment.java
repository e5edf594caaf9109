/*
 * Loads the URL found under "extra-url" in the hosting activity's intent extras once the web view
 * exists, and shows non-empty page titles as the activity title only when hosted by
 * CommonWebActivity.
 */
package com.baidu.duer.smartmate.web.ui;

import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.duer.view.webview.BridgeWebView;

/**
 * 通用WebViewFragment
 *
 */

public final class CommWebFragment extends WebViewFragment {

    @Override
    protected void onWebViewCreated(BridgeWebView webView) {
        Bundle bundle = getActivity().getIntent().getExtras();
        if (bundle != null) {
            String url = bundle.getString("extra-url");
            if (url != null) {
                loadUrl(url);
            }
        }
    }

    @Override
    public void onReceivedTitle(String title) {
        // Empty or null titles are skipped, so the previous title stays in place.
        if (!TextUtils.isEmpty(title) && getActivity() instanceof CommonWebActivity) {
            getActivity().setTitle(title);
        }
    }

}
