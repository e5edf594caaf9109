package com.valvirex.android.dialog;

public interface QqMusicLoginListener {

    /**
     * Told when the login succeeded, with its login type (MusicLoginManager.LOGIN_TYPE_QQ or
     * LOGIN_TYPE_QQ_MUSIC).
     */
    void onResult(int result);

}
