package com.youzan.androidsdk.basic.tool;

import android.net.Uri;
import android.webkit.WebView;

/**
 * Web settings of the basic SDK.
 */
public class WebParameter {
    private static final String STORE_DOMAIN = "youzan.com";

    public static void webOpenDebug(boolean debug) {
        WebView.setWebContentsDebuggingEnabled(debug);
    }

    /**
     * True for a page on the store's domain, where the bridge may be injected.
     */
    public static boolean isYouzanPage(String url) {
        if (url == null) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        return host != null && (host.equals(STORE_DOMAIN) || host.endsWith("." + STORE_DOMAIN));
    }
}
