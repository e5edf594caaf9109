/*
 * Deprecated callback for the older asyncGetCurrentBaiduUserInfo overload: user info on success,
 * code and reason otherwise.
 */
package com.baidu.duer.smartmate.out;

import com.baidu.duer.smartmate.base.NotProguard;

@Deprecated
@NotProguard
public interface IGetBaiduUserInfoCallback {

    void onSuccess(BaiduUserInfo baiduUserInfo);

    void onError(int code, String reason);
}
