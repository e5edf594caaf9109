/*
 * Handles web view events for the family page. When a page starts loading, it shows the voice web
 * view's loading state, if that view exists. Whether a URL load is taken over is decided by
 * VoiceDataUtils, which gets the context, the current device and the URL; its return value is
 * passed back unchanged.
 */
package com.valvirex.vulture.activity.main;

import android.graphics.Bitmap;
import android.webkit.WebView;

import com.valvirex.vulture.utils.VoiceDataUtils;
import com.valvirex.vulture.view.VoiceWebViewListener;

/**
 * Listener for WebView behavior events.
 */
final class FamilyPageWebViewClient implements VoiceWebViewListener {
    final FamilyPageFragment owner;

    FamilyPageWebViewClient(FamilyPageFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
    }

    /**
     * Called when page starts loading.
     */
    @Override
    public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        this.owner.logger.info("onPageStarted: ");
        if (this.owner.voiceWebView != null) {
            this.owner.voiceWebView.showLoading();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String str) {
        this.owner.logger.info("shouldOverrideUrlLoading: " + str);
        return VoiceDataUtils.JsonProcessingNewActivity(this.owner.context, this.owner.device, str);
    }
}
