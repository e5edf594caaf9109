package com.valvirex.vulture.qqmusic.bean;

/**
 * A device's QQ Music account together with the login state worked out from it.
 */
public class QQUserInfo {
    public QQUserInfoBean item;
    public boolean isLogin;

    public QQUserInfo(QQUserInfoBean item, boolean isLogin) {
        this.item = item;
        this.isLogin = isLogin;
    }
}
