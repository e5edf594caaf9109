/*
 * String keys for login outcomes: QQ or QQ Music login, fetching user info and clearing user info.
 */
package com.valvirex.android.events;

public interface LoginEvents {

    String LoginQqOrQqMusicSucceed = "LOGIN_QQ_OR_QQMUSIC_SUCCEED";
    String LoginGetUserInfoSucceed = "LOGIN_GET_USER_INFO_SUCCEED";

    String LoginUserInfoClearSucceed = "LOGIN_USER_INFO_CLEAR_SUCCEED";

}
