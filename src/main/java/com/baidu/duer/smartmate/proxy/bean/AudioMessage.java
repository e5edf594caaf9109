/*
 * Mutable snapshot of audio playback: current token, the token it replaced, play and mute flags,
 * offset and bot info.
 */
package com.baidu.duer.smartmate.proxy.bean;

public class AudioMessage {

    String token;
    String lastToken;
    boolean isPlaying;

    BotInfo botInfo;

    long offset;//单位ms
    boolean isMuted;//是否静音

    public BotInfo getBotInfo() {
        // Created lazily and stored, so callers always get a non-null BotInfo they can fill in
        // place.
        if(botInfo == null){
            botInfo = new BotInfo();
        }
        return botInfo;
    }

    public String getLastToken() {
        return lastToken;
    }

    /**
     * 单位ms
     */
    public long getOffset() {
        return offset;
    }

    public String getToken() {
        return token;
    }

    public boolean isMuted() {
        return isMuted;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setBotInfo(BotInfo botInfo) {
        this.botInfo = botInfo;
    }

    public void setMuted(boolean muted) {
        isMuted = muted;
    }

    /**
     * 单位ms
     */
    public void setOffset(long offset) {
        this.offset = offset;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public void setToken(String token) {
        // Shifts the old token into lastToken before storing the new one: after setToken("a") then
        // setToken("b"), token is b and lastToken is a; repeating the same token makes both equal.
        this.lastToken = this.token;
        this.token = token;
    }

    @Override
    public String toString() {
        return "AudioMessage{" +
                "token='" + token + '\'' +
                ", lastToken='" + lastToken + '\'' +
                ", isPlaying=" + isPlaying +
                ", botInfo=" + botInfo +
                ", offset=" + offset +
                ", isMuted=" + isMuted +
                '}';
    }
}
