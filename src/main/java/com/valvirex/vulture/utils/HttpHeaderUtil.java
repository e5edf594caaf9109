/*
 * Builds two header values, an app type tag and a user agent, and caches each in a static field on
 * its first call. Later calls return the cached string without recomputing it.
 */
package com.valvirex.vulture.utils;

import android.text.TextUtils;
import android.utils.VersionUtil;
import android.webkit.WebSettings;

import com.valvirex.android.utils.CommonConfig;

public class HttpHeaderUtil {

    private static String userAgent;

    private static String nAppInfo;

    public static String getAppInfo() {

        // The family product and the fallback both give "apptype=xiaoyu"; only the xiaodu product
        // gives a different value.
        if (TextUtils.isEmpty(nAppInfo)) {
            if (CommonConfig.isXiaoduProduct()) {
                nAppInfo = "apptype=xiaodu";
            } else if (CommonConfig.isFamilyProduct()) {
                nAppInfo = "apptype=xiaoyu";
            } else {
                nAppInfo = "apptype=xiaoyu";
            }
        }
        return nAppInfo;
    }

    public static String getUserAgent() {

        if (!TextUtils.isEmpty(userAgent)) {
            return userAgent;
        }
        try {
            // Uses the WebView default user agent; if that call throws, it falls back to the JVM
            // property http.agent.
            userAgent = WebSettings.getDefaultUserAgent(ContextUtil.getContext());
        } catch (Exception e) {
            userAgent = System.getProperty("http.agent");
        }
        StringBuffer sb = new StringBuffer();
        // 转义非可打印ASCII字符
        for (int i = 0, length = userAgent.length(); i < length; i++) {
            char c = userAgent.charAt(i);
            if (c <= '\u001f' || c >= '\u007f') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        // Appends a product tag and the app's version name; builds of other products keep only the
        // escaped agent.
        if (CommonConfig.isFamilyProduct()) {
            userAgent = sb.toString() + " valvirex/" + VersionUtil.getVersionName(ContextUtil.getContext());
        } else if (CommonConfig.isXiaoduProduct()) {
            userAgent = sb.toString() + " duerhome/" + VersionUtil.getVersionName(ContextUtil.getContext());
        } else {
            userAgent = sb.toString();
        }

        return userAgent;
    }
}
