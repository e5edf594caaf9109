/*
 * Relays each network request stage to the ICallBack held by api, doing nothing when none is set;
 * requestType, extra and the error message are dropped.
 */
package com.baidu.duer.smartmate.proxy;

import com.baidu.duer.net.result.NetResultCallBack;

class UiClickedCommandApi$1 extends NetResultCallBack {

    /**
     * Must be assigned before any callback fires, since every stage dereferences it.
     */
    UiClickedCommandApi api;

    @Override
    public void doBefore(int requestType) {
        if(api.callBack != null){
            api.callBack.onBefore();
        }
    }

    @Override
    public void doSuccess(int requestType, boolean extra, Object response) {
        if(api.callBack != null){
            api.callBack.onSuccess(response);
        }
    }

    @Override
    public void doError(int requestType, int errCode, String msg) {
        if(api.callBack != null){
            api.callBack.onError(errCode);
        }
    }

    @Override
    public void doAfter(int requestType) {
        if (api.callBack != null) {
            api.callBack.onAfter();
        }
    }
}
