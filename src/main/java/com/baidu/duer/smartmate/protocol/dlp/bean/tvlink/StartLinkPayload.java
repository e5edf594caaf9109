/*
 * Payload carrying a single long force value, exposed through a plain getter and setter pair.
 */
package com.baidu.duer.smartmate.protocol.dlp.bean.tvlink;

import com.baidu.duer.smartmate.protocol.dlp.bean.Payload;

/**
 * 开始连接
 *
 */
public class StartLinkPayload extends Payload {
    private long force;

    public long getForce() {
        return force;
    }

    public void setForce(long force) {
        this.force = force;
    }
}
