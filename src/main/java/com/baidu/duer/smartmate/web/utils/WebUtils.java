/*
 * Reads and writes the WebView's shared cookie store to reflect login state. The sync methods
 * either copy the BDUSS token from DuerApp into cookies or overwrite those cookies with expired
 * ones. setAccessToken does the same for an AUTHORIZATION cookie holding a bearer token, and
 * clearAllCookies expires all of them. Every writer follows one order: below Lollipop, create
 * CookieSyncManager before using CookieManager; enable cookies; set them; then flush or sync so
 * the change is stored. The getters read the .baidu.com cookie string and leave the parsing to
 * Util.
 */
package com.baidu.duer.smartmate.web.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.baidu.duer.libcore.util.ConsoleLogger;
import com.baidu.duer.smartmate.DuerApp;
import com.baidu.duer.smartmate.out.DuerSDK;
import com.baidu.duer.smartmate.user.Util;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * 主要处理WebView相关的问题
 *
 */

public class WebUtils {

    public static String getBdussCookie() {
        // Returns null when the store holds nothing for .baidu.com. Otherwise Util extracts the
        // token from the combined "name=value; name=value" string.
        String cookies = CookieManager.getInstance().getCookie(".baidu.com");
        if (TextUtils.isEmpty(cookies)) {
            return null;
        }
        return Util.getBduss(cookies);
    }

    /**
     * Returns the "content" member re-serialized as JSON text, or the input unchanged if there is
     * none. For {"content":"hi"} the result is hi wrapped in double quotes, because toString keeps
     * the JSON form. Input that is malformed or not an object throws inside, is logged, and is
     * returned as it came.
     */
    public static String parseCommand(String command) {
        try {
            JsonElement element = new JsonParser().parse(command);
            if (element != null) {
                JsonObject object = element.getAsJsonObject();
                if (object != null && object.has("content")) {
                    command = object.get("content").toString();
                }
            }
        } catch (Exception e) {
            ConsoleLogger.printException(WebUtils.class, "parserCommand : " + command , e);
        }
        return command;
    }

    public static void syncLoginCookies(Context context) {
        // Below Lollipop, CookieSyncManager must exist before CookieManager is used. From Lollipop
        // on, flush replaces sync.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.createInstance(context.getApplicationContext());
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // When logged out, each of the three domains gets a BDUSS cookie with a past expiry, which
        // makes the WebView drop it.
        if (!DuerApp.getInstance().isLogin()) {
            cookieManager.setCookie(".baidu.com", "BDUSS=1; " +
                    "Expires=Fri, 02-Jan-1970 00:00:00 GMT; domain=.baidu.com; path=/");
            cookieManager.setCookie(".baifubao.com", "BDUSS=1; " +
                    "Expires=Fri, 02-Jan-1970 00:00:00 GMT; domain=.baifubao.com; path=/");
            cookieManager.setCookie(".nuomi.com", "BDUSS=1; " +
                    "Expires=Fri, 02-Jan-1970 00:00:00 GMT; domain=.nuomi.com; path=/");
        } else {
            // When logged in, the same token goes to all three domains. HttpOnly keeps it out of
            // reach of page scripts.
            String cookieValue = "BDUSS=" + DuerApp.getInstance().getBduss();
            cookieManager.setCookie(".baidu.com", cookieValue
                    + "; HttpOnly; domain=.baidu.com; path=/");
            cookieManager.setCookie(".baifubao.com", cookieValue
                    + "; HttpOnly; domain=.baifubao.com; path=/");
            cookieManager.setCookie(".nuomi.com", cookieValue
                    + "; HttpOnly; domain=.nuomi.com; path=/");
        }
        // Persists the change so later page loads and restarts see it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.flush();
        } else {
            CookieSyncManager.getInstance().sync();
        }
    }

    /**
     * When needLogout is true, DuerSDK.logout runs first, and the cookie is then handled
     * regardless of that. A null or empty token expires AUTHORIZATION. Otherwise the value gets a
     * "Bearer " prefix, so a token abc gives AUTHORIZATION=Bearer abc.
     */
    public static void setAccessToken(Context context, String accessToken, boolean needLogout) {
        ConsoleLogger.printInfo(WebUtils.class, "setAccessToken clearBduss=" + needLogout);
        if (needLogout) {
            DuerSDK.logout(context, null);
         }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.createInstance(context.getApplicationContext());
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        if (TextUtils.isEmpty(accessToken)) {
            cookieManager.setCookie(".baidu.com", "AUTHORIZATION=1; " +
                    "Expires=Fri, 02-Jan-1970 00:00:00 GMT; domain=.baidu.com; path=/");
        } else {
            String cookieValue = "AUTHORIZATION=Bearer " + accessToken;
            cookieManager.setCookie(".baidu.com", cookieValue
                    + "; HttpOnly; domain=.baidu.com; path=/");
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.flush();
        } else {
            CookieSyncManager.getInstance().sync();
        }
    }

    public static String getAuthCookie() {
        // Same lookup as getBdussCookie, but Util extracts the authorization value. Returns null
        // if there are no cookies at all.
        String cookies = CookieManager.getInstance().getCookie(".baidu.com");
        if (TextUtils.isEmpty(cookies)) {
            return null;
        }
        return Util.getAuthorization(cookies);
    }

    /**
     * Unlike syncLoginCookies, this touches only .baidu.com. When logged in, it sets just the name
     * and value, with no HttpOnly, domain or path attributes.
     */
    public static void syncBdussCookie(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.createInstance(context.getApplicationContext());
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        if (DuerApp.getInstance().isLogin()){
            cookieManager.setCookie(".baidu.com", "BDUSS=" + DuerApp.getInstance().getBduss() + ";");
        } else {
            cookieManager.setCookie(".baidu.com", "BDUSS=1; " +
                    "Expires=Fri, 02-Jan-1970 00:00:00 GMT; domain=.baidu.com; path=/");
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.flush();
        } else {
            CookieSyncManager.getInstance().sync();
        }
    }

    /**
     * Expires every cookie the other writers set, plus BAIDUID and OAUTHSTOKEN, whatever the login
     * state. Each one is overwritten with the value 1 and a past expiry.
     */
    public static void clearAllCookies(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.createInstance(context.getApplicationContext());
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(".baidu.com", "BDUSS=1; " +
                "Expires=Fri, 02-Jan-1970 00:00:00 GMT; domain=.baidu.com; path=/");
        cookieManager.setCookie(".baidu.com", "BAIDUID=1; " +
                "Expires=Fri, 02-Jan-1970 00:00:00 GMT; domain=.baidu.com; path=/");
        cookieManager.setCookie(".baifubao.com", "BDUSS=1; " +
                "Expires=Fri, 02-Jan-1970 00:00:00 GMT; domain=.baifubao.com; path=/");
        cookieManager.setCookie(".nuomi.com", "BDUSS=1; " +
                "Expires=Fri, 02-Jan-1970 00:00:00 GMT; domain=.nuomi.com; path=/");
        // Set through the OAuth authorize URL but with a domain attribute of .baidu.com.
        cookieManager.setCookie("https://openapi.baidu.com/oauth/2.0/authorize", "OAUTHSTOKEN=1; " +
                "Expires=Fri, 02-Jan-1970 00:00:00 GMT; domain=.baidu.com; path=/");
        cookieManager.setCookie(".baidu.com", "BAIDUID=1; " +
                "Expires=Fri, 02-Jan-1970 00:00:00 GMT; domain=.baidu.com; path=/");
        cookieManager.setCookie(".baidu.com", "AUTHORIZATION=1; " +
                "Expires=Fri, 02-Jan-1970 00:00:00 GMT; domain=.baidu.com; path=/");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.flush();
        } else {
            CookieSyncManager.getInstance().sync();
        }
    }

    /**
     * True only when an authorization value exists and starts with "Bearer ", which is the form
     * setAccessToken writes. A missing cookie gives false.
     */
    public static boolean hasBearerToken() {
        String authCookie = WebUtils.getAuthCookie();
        return !TextUtils.isEmpty(authCookie) && authCookie.startsWith("Bearer ");
    }
}
