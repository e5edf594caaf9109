/*
 * Backs OkHttp's cookie handling with the Android WebView CookieManager, so HTTP calls and
 * WebViews share one cookie store. Cookies from responses are written into it per URL, and
 * requests read them back from it.
 */
package com.iqiyi.passportsdk.request;

import android.webkit.CookieManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class WebViewCookieJar implements CookieJar {

    private CookieManager cookieManager;

    /**
     * Turns on cookie acceptance for the shared CookieManager instance, which WebViews use as
     * well.
     */
    protected WebViewCookieJar() {
        cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        String urlString = url.toString();
        String cookiesString = cookieManager.getCookie(urlString);
        if (cookiesString == null || cookiesString.isEmpty()) {
            return Collections.emptyList();
        }
        // CookieManager returns cookies as one string joined by semicolons. Any part that
        // Cookie.parse rejects is dropped rather than failing the request.
        String[] cookieHeaders = cookiesString.split(";");
        List<Cookie> cookies = new ArrayList<>(cookieHeaders.length);

        for (String header : cookieHeaders) {
            Cookie cookie = Cookie.parse(url, header);
            if (cookie != null) {
                cookies.add(cookie);
            }
        }
        return cookies;
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        String urlString = url.toString();

        for (Cookie cookie : cookies) {
            // Each cookie is stored in its Set-Cookie form, keyed by the full request URL.
            cookieManager.setCookie(urlString, cookie.toString());
        }
    }
}
