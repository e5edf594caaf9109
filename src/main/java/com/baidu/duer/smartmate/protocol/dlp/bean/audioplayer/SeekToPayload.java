/*
 * Seek body holding the target position in milliseconds; the sample 2000 is two seconds.
 */
package com.baidu.duer.smartmate.protocol.dlp.bean.audioplayer;

import com.baidu.duer.smartmate.protocol.dlp.bean.Payload;

/**跳转播放音乐的位置
 */

public class SeekToPayload extends Payload {


    /**
     * offsetInMilliseconds : 2000
     */

    private long offsetInMilliseconds;

    /**
     * Returns 0 when the key was absent, not null.
     */
    public long getOffsetInMilliseconds() {
        return offsetInMilliseconds;
    }

    public void setOffsetInMilliseconds(long offsetInMilliseconds) {
        this.offsetInMilliseconds = offsetInMilliseconds;
    }
}
