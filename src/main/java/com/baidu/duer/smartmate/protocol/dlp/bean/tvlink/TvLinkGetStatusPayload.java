/*
 * Payload type with no fields of its own; its constructor only calls super.
 */
package com.baidu.duer.smartmate.protocol.dlp.bean.tvlink;

import com.baidu.duer.smartmate.protocol.dlp.bean.Payload;

/**
 * 获取TV连接状态
 *
 */
public class TvLinkGetStatusPayload extends Payload {
    // empty payload
    public TvLinkGetStatusPayload() {
        super();
    }
}
