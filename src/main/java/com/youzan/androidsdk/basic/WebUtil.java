package com.youzan.androidsdk.basic;

import android.content.Context;
import android.webkit.CookieManager;

import com.youzan.androidsdk.YouzanToken;

/**
 * Puts the account's login cookie into the browser for the store's domain.
 */
class WebUtil {
    private static final String COOKIE_DOMAIN = ".youzan.com";

    static void sync(Context context, YouzanToken token) {
        if (token == null || token.getCookieKey() == null || token.getCookieValue() == null) {
            return;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(COOKIE_DOMAIN, token.getCookieKey() + "=" + token.getCookieValue()
                + "; domain=" + COOKIE_DOMAIN + "; path=/");
        cookieManager.flush();
    }
}
