package com.valvirex.vulture.activity.bridgewebview;

import android.os.Bundle;

import com.valvirex.vulture.view.bridgeWebView.util.WebViewConstants;

/**
 * The voice history page of a device; the device serial comes in "web_sn".
 */
public class VoiceHistoryWebActivity extends BridgeUrlWebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String sn = getIntent().getStringExtra(WebViewConstants.SN_KEY);
        super.onCreate(savedInstanceState);
        if (webView != null && sn != null) {
            webView.setDeviceId(sn);
        }
    }
}
