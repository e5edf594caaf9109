package com.valvirex.vulture.activity.bridgewebview;

import android.os.Bundle;

import com.valvirex.vulture.activity.base.BaseStoreWebActivity;
import com.valvirex.vulture.view.bridgeWebView.util.WebViewConstants;

/**
 * A bridge web view screen that loads the page given in the "web_url" extra.
 */
public abstract class BridgeUrlWebActivity extends BaseStoreWebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra(WebViewConstants.WEB_URL);
        if (webView != null && url != null) {
            webView.loadUrl(url);
        }
    }
}
