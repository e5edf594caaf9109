/*
 * Payload for the unlink request, holding one long force value with a plain getter and setter.
 */
package com.baidu.duer.smartmate.protocol.dlp.bean.tvlink;

import com.baidu.duer.smartmate.protocol.dlp.bean.Payload;

/**
 * 开始断开链接
 *
 */
public class StartUnlinkPayload extends Payload {
    private long force;

    public long getForce() {
        return force;
    }

    public void setForce(long force) {
        this.force = force;
    }
}
