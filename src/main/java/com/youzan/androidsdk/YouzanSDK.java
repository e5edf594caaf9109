/*
 * Static entry point that keeps one adapter in a shared field and routes init, debug, readiness,
 * account sync and logout to it. init must run first. Until it sets an adapter, every method
 * except isDebug throws IllegalStateException through checkAdapter. init also registers a listener
 * with HtmlCacheManager that adds cookie and User-Agent headers to preload requests and supplies
 * access tokens, then requests the HTML cache.
 */
package com.youzan.androidsdk;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.youzan.preload.core.FeedbackDialogListener;
import com.youzan.preload.core.HtmlCacheManager;
import com.youzan.androidsdk.account.Token;
import com.youzan.androidsdk.tool.ClientSetup;
import com.youzan.androidsdk.tool.UserAgent;

import java.util.Map;

/**
 * Service Of App's running
 *
 *
 */
public class YouzanSDK {

    /**
     * Remembers a debug flag set before init, so that init can pass it to the adapter.
     */
    private static boolean debug = false;

    private static YouzanSDKAdapter adapter = null;

    /**
     * 初始化
     *
     * @param context 应用上下文
     * @param clientId 客户端 ID
     */
    public static void init(Context context, String clientId,
                            YouzanSDKAdapter sdkWrapper) {
        String finalId = SDKUtil.verifyClientId(clientId);
        // The adapter is assigned before the check, so a null sdkWrapper throws here, after the
        // client id has already been verified.
        adapter = sdkWrapper;
        checkAdapter();

        // Only true is forwarded here; a false flag is not sent to the adapter.
        if (debug) {
            adapter.isDebug(debug);
        }
        adapter.init(context, finalId);
        ClientSetup.setup(context, finalId);

        HtmlCacheManager.getInstance().init(context, "appsdk", new FeedbackDialogListener() {
            @Override
            public void onCustomRequestHeader(String url, Map<String, String> headers) {
                // Cookie failures are logged and swallowed, so the User-Agent header below is
                // still added.
                try {
                    CookieSyncManager.createInstance(context);
                    CookieManager cookieManager = CookieManager.getInstance();
                    cookieManager.setAcceptCookie(true);
                    String cookie = cookieManager.getCookie(url);
                    if (cookie != null) {
                        headers.put("Cookie", cookie);
                    }
                } catch (Throwable t) {
                    YouzanLog.e("get cookie throw" + t);
                }

                String httpUA = UserAgent.httpUA;
                if (httpUA != null) {
                    headers.put("User-Agent", httpUA);
                }
            }

            @Override
            public String onTokenInactive(String accessToken) {
                String latestToken = Token.getAccessToken();
                // Null means no fresher token exists. For example, if "a" was reported inactive
                // and the stored token is "b", then "b" is returned; if the stored token is also
                // "a", null is returned.
                if (latestToken == null || latestToken.equals(accessToken)) {
                    return null;
                }
                return latestToken;
            }

            @Override
            public String onTokenNeeded() {
                return Token.getAccessToken();
            }
        });

        // Runs after the listener is registered, so cache requests can already use its headers and
        // tokens.
        HtmlCacheManager.getInstance().requestHtmlCache(context);
    }

    /**
     * 设置调试模式
     *
     * @param isDebug true 用于设置日志的输出等，调试时使用
     */
    public static void isDebug(boolean isDebug) {
        // Stored even when no adapter exists yet, so a later init can apply it.
        debug = isDebug;
        if (adapter != null) {
            adapter.isDebug(isDebug);
        }
    }

    /**
     * 当前sdk运行是否已初始化
     * @return true 初始化完成
     */
    public static boolean isReady() {
        checkAdapter();
        return adapter.isReady();
    }

    /**
     * 同步账户
     *
     * @param context {@link Context}
     * @param token the account token
     */
    public static void sync(Context context, YouzanToken token) {
        checkAdapter();
        adapter.sync(context, token);
        // A null token is still passed to the adapter, but the cache's access token is only
        // replaced for a non-null token.
        if (token != null) {
            HtmlCacheManager.getInstance().setAccessToken(token.getAccessToken());
        }
    }

    /**
     * app中的用户账户退出
     *
     * @param context Context
     */
    public static void userLogout(Context context) {
        checkAdapter();
        adapter.userLogout(context);
    }

    private static void checkAdapter() {
        if (adapter == null) {
            throw new IllegalStateException("You Should Init with A Valid SDK Adapter,"
                    + "YouzanBasicSDKAdapter for basic sdk,"
                    + " and YouzanHybridSDKAdapter for native sdk");
        }
    }
}
