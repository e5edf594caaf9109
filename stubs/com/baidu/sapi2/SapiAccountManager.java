/* Stand-in for the Baidu passport SDK (sapi2, not served): no passport server is reachable, so no sign-in happens here. */
package com.baidu.sapi2;

/** Holds the configuration and the current session; with no passport server there is never a session. */
public class SapiAccountManager {
    private static final SapiAccountManager INSTANCE = new SapiAccountManager();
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

    public void logout() {
        session = null;
    }

    public SapiAccountService getAccountService() {
        return accountService;
    }
}
