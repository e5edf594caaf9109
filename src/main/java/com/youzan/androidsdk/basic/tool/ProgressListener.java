package com.youzan.androidsdk.basic.tool;

import android.content.Context;
import android.webkit.CookieManager;

/**
 * Web login state of the basic SDK: clear drops the browser's cookies on logout.
 */
public class ProgressListener {
    public static void clear(Context context) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookies(null);
        cookieManager.flush();
    }
}
