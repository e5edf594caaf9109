package com.youzan.androidsdk.tool;

import android.content.Context;

/**
 * The user agent the SDK sends with its web and http requests.
 */
public class UserAgent {
    public static String httpUA;
    public static String webUA;

    public static void setupUA(Context context, String clientId, boolean basic) {
        String system = System.getProperty("http.agent");
        String own = " youzan_sdk/" + (basic ? "basic" : "hybrid") + " client/" + clientId
                + " app/" + context.getPackageName();
        webUA = own.trim();
        httpUA = (system == null ? "" : system) + own;
    }
}
