/*
 * Callback interface through which TvLinkController delivers TV link status payloads to an
 * observer via onStatus.
 */
package com.baidu.duer.smartmate.proxy.controller;

import com.baidu.duer.smartmate.base.NotProguard;
import com.baidu.duer.smartmate.protocol.dlp.bean.tvlink.TvLinkStatusPayload;

@NotProguard
public interface TvLinkObserver extends DCSDataObserver<TvLinkStatusPayload> {
    /**
     * 通知TV投屏状态
     *
     * @param payload 状态
     */
    void onStatus(TvLinkStatusPayload payload);
}
