/*
 * Mutable holder for a speaker's volume level and mute state. setMute and isMute write and read
 * the muted field, and the volume is stored as given, with no range check.
 */
package com.baidu.duer.smartmate.proxy.bean;

public class SpeakerMessage {

    /**
     * 声音音量
     */
    int volume;

    /**
     * 静音
     */
    boolean muted;


    public int getVolume() {
        return volume;
    }

    public boolean isMute() {
        return muted;
    }

    public void setMute(boolean mute) {
        this.muted = mute;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }
}
