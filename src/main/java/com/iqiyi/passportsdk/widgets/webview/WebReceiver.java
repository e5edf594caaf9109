/*
 * Broadcast receiver for native login, renew and logout actions that forwards them to one static
 * LoginStateListener, usually the current PassportWebView. Logout also wipes the WebView cookie
 * store before it notifies. The JS_ constants are the bridge event names the web view sends for
 * each action.
 */
package com.iqiyi.passportsdk.widgets.webview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.iqiyi.passportsdk.util.Logger2;

public class WebReceiver extends BroadcastReceiver {

    private static final String TAG = "WebReceiver";
    public static final String ACTION_LOGIN = "com.iqiyi.passportsdk." + "action.LOGIN";
    public static final String ACTION_RENEW = "com.iqiyi.passportsdk." + "action.RENEW";
    public static final String ACTION_LOGOUT = "com.iqiyi.passportsdk." + "action.LOGOUT";
    public static final String JS_LOGIN  = "jsLogin";
    public static final String JS_LOGOUT = "jsLogout";
    public static final String JS_RENEW = "jsRenew";

    /**
     * Static, so every receiver instance shares it; while it is null, broadcasts are only logged,
     * apart from the cookie clearing on logout.
     */
    private static LoginStateListener listener;

    public static void setListener(LoginStateListener l) {
        listener = l;
    }

    private void clearCookies(Context context) {
        Logger2.forceLogDebugTagged(TAG, "cleanCookie");
        // Called here on every API level, whereas clearWebData creates it only before Lollipop.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();
        if (listener != null) {
            listener.onLogout();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Intents without an action are ignored, and unknown actions fall through every branch.
        if (intent == null || intent.getAction() == null)
            return;
        Logger2.forceLogDebugTagged(TAG, "Receive action:"+intent.getAction());
        if (intent.getAction().equals(ACTION_LOGOUT)) {
            clearCookies(context);

        } else if (intent.getAction().equals(ACTION_LOGIN)) {
            if (listener != null) {
                listener.onLogin();
            }

        } else if (intent.getAction().equals(ACTION_RENEW)) {
            if (listener != null) {
                listener.onRenew();
            }
        }
    }

}
