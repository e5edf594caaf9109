package com.baidu.duer.smartmate.base.notify;

/**
 * 与用户账号信息相关的回调接口
 */

public interface AccountObserver {
}
