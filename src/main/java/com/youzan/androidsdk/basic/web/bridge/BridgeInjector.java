/*
 * Loads the bridge script and a readiness flag into a WebView for Youzan pages, and remembers the
 * last url it injected so it does not repeat.
 */
package com.youzan.androidsdk.basic.web.bridge;

import android.text.TextUtils;
import android.webkit.WebView;

import com.youzan.androidsdk.basic.tool.WebParameter;

public class BridgeInjector {
    private static final String READY_SCRIPT = "javascript:var isReadyForYouZanJSBridge=true;";

    /**
     * Built on first use and reused for every later injection.
     */
    private static String bridgeJs;
    private static String bridgeUrl;

    /**
     * Clearing the remembered url lets the next inject run again for any url.
     */
    public static void reset() {
        bridgeUrl = null;
    }

    public static void inject(WebView w, String url, boolean injectIfAbsent) {
        if (!TextUtils.equals(url, bridgeUrl) && WebParameter.isYouzanPage(url)) {
            // 同一个url已注入过时不再重复注入
            bridgeUrl = injectIfAbsent ? url : null;

            if (bridgeJs == null) {
                bridgeJs = new AndroidJsBridge().buildJs();
            }

            w.loadUrl(bridgeJs);
            w.loadUrl(READY_SCRIPT);
        }
    }
}
