/*
 * Acts on bridge web view requests to open a URL and ignores the other page events. The request is
 * parsed as JSON; when it has a "url" key, XiaoduVipWebActivity starts with that URL, web view
 * type 0 and the current device's serial number. Any exception is caught and dropped, including a
 * null device, so a bad request just opens nothing.
 */
package com.valvirex.vulture.activity.main;

import android.os.Bundle;

import com.valvirex.vulture.activity.bridgewebview.XiaoduVipWebActivity;
import com.valvirex.vulture.activity.bridgewebview.launcher.ActivityLauncher;
import com.valvirex.vulture.view.bridgeWebView.PageStateListener;

import org.json.JSONObject;

/**
 * Opens the VIP page for a url passed by the web view.
 */
final class FamilyXiaoduVipUrlHandler implements PageStateListener {
    final FamilyPageFragment owner;

    FamilyXiaoduVipUrlHandler(FamilyPageFragment fragment) {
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
                Bundle args = new Bundle();
                args.putString("web_url", url);
                args.putInt("webview_type", 0);
                // Requires owner.device to be set; if it is null, the resulting exception lands in
                // the catch below and nothing opens.
                args.putString("XIAODU_VIP_WEB_ACTIVITY_DEVICE_SN", this.owner.device.getDeviceSN());
                ActivityLauncher.startActivity(this.owner.context, XiaoduVipWebActivity.class, args);
            }
        } catch (Exception e) {
        }
    }
}
