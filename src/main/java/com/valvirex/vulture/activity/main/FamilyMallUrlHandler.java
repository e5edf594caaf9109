/*
 * Listens to a bridge web view's page events and acts only on requests to open a URL. The request
 * is a JSON string; when it has a "url" key, that value is opened in MallWebActivity. Parse errors
 * and launch errors are caught and dropped, so malformed input opens nothing.
 */
package com.valvirex.vulture.activity.main;

import com.valvirex.vulture.activity.bridgewebview.MallWebActivity;
import com.valvirex.vulture.activity.bridgewebview.launcher.ActivityLauncher;
import com.valvirex.vulture.view.bridgeWebView.PageStateListener;

import org.json.JSONObject;

/**
 * Opens the mall page for a url passed by the web view.
 */
final class FamilyMallUrlHandler implements PageStateListener {
    final FamilyPageFragment owner;

    FamilyMallUrlHandler(FamilyPageFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onPageStarted(String str) {
    }

    @Override
    public void onPageFinished(String str) {
    }

    @Override
    public void onUrlChanged(String str) {
    }

    @Override
    public void onReceivedError(String str) {
    }

    @Override
    public void onOpenUrl(String str) {
        try {
            JSONObject json = new JSONObject(str);
            if (json.has("url")) {
                String url = json.optString("url");
                // The type value is read with a default of 0, but its result is not used.
                json.optInt("type", 0);
                ActivityLauncher.startWithUrl(this.owner.context, MallWebActivity.class, url);
            }
        } catch (Exception e) {
        }
    }
}
