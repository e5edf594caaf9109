/*
 * Carries one mute flag; the no-argument constructor leaves it false, the same as new
 * SetMutePayload(false).
 */
package com.baidu.duer.smartmate.protocol.dlp.bean.speaker;

public class SetMutePayload {
    private boolean mute;

    public SetMutePayload() {}

    public SetMutePayload(boolean mute) {
        this.mute = mute;
    }

    public boolean getMute() {
        return this.mute;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }
}
