package com.valvirex.vulture.qqmusic;

import android.app.Activity;

import java.util.logging.Logger;

/**
 * Starts a music login with a QQ account or a QQ Music account. The authorization is done by the
 * QQ / QQ Music sign-in, which is not part of this build: without it no authorization can be had,
 * so every login ends in {@link LoginStatusListener#authorizationFail(int)} and no device account
 * is touched.
 */
public class MusicLoginManager {
    private static final Logger LOGGER = Logger.getLogger("MusicLoginManager");

    public static final int LOGIN_TYPE_QQ = 0;
    public static final int LOGIN_TYPE_QQ_MUSIC = 1;

    private static final MusicLoginManager INSTANCE = new MusicLoginManager();

    public static MusicLoginManager getInstance() {
        return INSTANCE;
    }

    public void qqLogin(Activity activity, LoginStatusListener listener) {
        login(activity, LOGIN_TYPE_QQ, listener);
    }

    public void qqmusicLogin(Activity activity, LoginStatusListener listener) {
        login(activity, LOGIN_TYPE_QQ_MUSIC, listener);
    }

    private void login(Activity activity, int loginType, LoginStatusListener listener) {
        LOGGER.info("login loginType:" + loginType + ", activity:" + activity);
        if (listener == null) {
            return;
        }
        // Stand-in for the QQ / QQ Music sign-in (not served): authorization always fails.
        listener.authorizationFail(loginType);
    }
}
