/*
 * Runs a request either asynchronously, reporting through NetResultCallBack, or blocking,
 * returning a SyncResponse.
 */
package com.baidu.duer.net.request;

import com.baidu.duer.net.result.NetResultCallBack;
import com.baidu.duer.net.result.SyncResponse;

public interface RequestInter {

    void excute(NetResultCallBack insterCallBack);


    SyncResponse excute_sync();
}
