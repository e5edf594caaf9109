/*
 * Player status body: position in milliseconds as a long, activity as PlayerActivityEnum and a
 * token, filled by Gson from the keys in the sample.
 */
package com.baidu.duer.smartmate.protocol.dlp.bean.audioplayer;

import com.baidu.duer.smartmate.protocol.dlp.bean.Payload;

/**
 * Audioplayer payload Encapsulation
 */

public class AudioplayerStatusPayload extends Payload {

    /**
     * offsetInMilliseconds : 99178
     * playerActivity : IDLE
     * token : &lt;token&gt;
     */

    private long offsetInMilliseconds;
    /**
     * Gson matches the constant name exactly, so IDLE works, but idle or an unknown value leaves
     * this null.
     */
    private PlayerActivityEnum playerActivity;
    private String token;

    /**
     * Reads 0 when the key was absent, since the primitive keeps its default.
     */
    public long getOffsetInMilliseconds() {
        return offsetInMilliseconds;
    }

    public PlayerActivityEnum getPlayerActivity() {
        return playerActivity;
    }

    public String getToken() {
        return token;
    }

    public void setOffsetInMilliseconds(long offsetInMilliseconds) {
        this.offsetInMilliseconds = offsetInMilliseconds;
    }

    public void setPlayerActivity(PlayerActivityEnum playerActivity) {
        this.playerActivity = playerActivity;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
