package com.valvirex.vulture.qqmusic;

/**
 * Told each step of a music login started through {@link MusicLoginManager}. The login type is
 * {@link MusicLoginManager#LOGIN_TYPE_QQ} or {@link MusicLoginManager#LOGIN_TYPE_QQ_MUSIC}.
 */
public interface LoginStatusListener {
    void authorizationFail(int callbackLoginType);

    void authorizationSuccess(int callbackLoginType);

    void loginBaiduFail(int callbackLoginType);

    void loginBaiduSuccess(int callbackLoginType);
}
