/*
 * Reports speaker volume and mute state on top of Payload; the no-argument constructor leaves
 * volume at 0 and muted false.
 */
package com.baidu.duer.smartmate.protocol.dlp.bean.speaker;

import com.baidu.duer.smartmate.protocol.dlp.bean.Payload;

public class SpeakerStatusPayload extends Payload {
    private boolean muted;
    private int volume;

    public SpeakerStatusPayload() {}

    /**
     * Takes volume first and muted second, and stores volume unchecked, so any int, including a
     * negative one, is kept.
     */
    public SpeakerStatusPayload(int volume, boolean muted) {
        this.volume = volume;
        this.muted = muted;
    }

    public boolean getMuted() {
        return this.muted;
    }

    public int getVolume() {
        return this.volume;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }
}
