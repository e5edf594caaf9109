package com.valvirex.vulture.qqmusic;

import com.valvirex.vulture.qqmusic.bean.QQUserInfoBean;

/**
 * Told the outcome of a request for a device's QQ Music account.
 */
public interface UserInfoCallback {
    void onLoginResult(boolean isLogined);

    void onUserInfoReceived(QQUserInfoBean qqUserInfoBean);
}
