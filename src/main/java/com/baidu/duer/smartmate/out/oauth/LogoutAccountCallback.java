package com.baidu.duer.smartmate.out.oauth;

import com.baidu.duer.smartmate.base.NotProguard;

/**
 * 退出登陆回调
 */
@NotProguard
public interface LogoutAccountCallback {
    /**
     * 退出登陆结束
     */
    void onComplete();
}
