package com.baidu.duer.smartmate.protocol.dlp.bean.speaker;

/**
 * SetVolume / AdjustVolume 指令: an absolute level or a relative step, told apart by the name.
 */
public class SetVolumePayload {

    private int volume;

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }
}
