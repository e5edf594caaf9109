/*
 * Callback for a new value of type T from the named device.
 */
package com.baidu.duer.smartmate.proxy.controller;

import com.baidu.duer.smartmate.base.NotProguard;

@NotProguard
public interface DCSDataObserver<T> {
    void onDataChanaged(String dlpDevice, T msg);
}
