/*
 * Gives event handlers the WebView and Activity that a bridge call runs in.
 */
package com.youzan.androidsdk.basic.web.bridge;

import android.app.Activity;
import android.webkit.WebView;

public interface IBridgeEnv {
    WebView getWebView();

    Activity getActivity();
}
