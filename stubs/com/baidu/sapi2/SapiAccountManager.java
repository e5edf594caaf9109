/* Stand-in for the Baidu passport SDK (sapi2, not served): the passport pages show nothing; a sign-in that the app starts succeeds as if confirmed there, with a fresh account. */
package com.baidu.sapi2;

import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.CookieManager;

/**
 * Holds the configuration and the current session. The session is kept in the app's preferences,
 * so that it outlives the process as a passport login does, and its BDUSS is the web views'
 * login cookie.
 */
public class SapiAccountManager {
    private static final SapiAccountManager INSTANCE = new SapiAccountManager();
    private static final String PREFS = "sapi_account";
    private static ReceiveShareListener receiveShareListener;

    private SapiConfiguration configuration;
    private SapiAccount session;
    private final SapiAccountService accountService = new SapiAccountService();

    public interface ReceiveShareListener {
        void onReceiveShare();
    }

    public static SapiAccountManager getInstance() {
        return INSTANCE;
    }

    public static void registerReceiveShareListener(ReceiveShareListener listener) {
        receiveShareListener = listener;
    }

    public void init(SapiConfiguration configuration) {
        this.configuration = configuration;
        SharedPreferences prefs = prefs();
        session = null;
        if (prefs != null && prefs.contains("bduss")) {
            session = new SapiAccount();
            session.uid = prefs.getString("uid", null);
            session.username = prefs.getString("username", null);
            session.displayname = prefs.getString("displayname", null);
            session.bduss = prefs.getString("bduss", null);
        }
    }

    public SapiConfiguration getConfig() {
        return configuration;
    }

    public SapiAccount getSession() {
        return session;
    }

    public boolean isLogin() {
        return session != null;
    }

    /** Ends the session: it is forgotten, and the web views' login cookie expires. */
    public void logout() {
        session = null;
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().clear().apply();
        }
        setBdussCookie("1; Expires=Fri, 02-Jan-1970 00:00:00 GMT");
    }

    public SapiAccountService getAccountService() {
        return accountService;
    }

    /** A sign-in confirmed on the passport page: the new session is kept and shared with the web views. */
    void setSession(SapiAccount account) {
        session = account;
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putString("uid", account.uid).putString("username", account.username)
                    .putString("displayname", account.displayname).putString("bduss", account.bduss).apply();
        }
        setBdussCookie(account.bduss);
    }

    private SharedPreferences prefs() {
        return configuration == null || configuration.context == null ? null
                : configuration.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static void setBdussCookie(String value) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(".baidu.com", "BDUSS=" + value + "; domain=.baidu.com; path=/");
        cookieManager.flush();
    }
}
