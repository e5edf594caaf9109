/*
 * Mutable holder for one song: its name, callback URL, favorite flag, nonce, open token and int
 * play state. Each setter stores its argument unchanged, and each getter returns the stored field.
 * Fields never set keep Java defaults: null, false or 0.
 */
package com.tencent.qqmusic.third.api.contract;

public class SongInfo {

    private String songName;

    private String callbackUrl;

    private boolean favorite;

    private String nonce;

    private String openToken;

    /**
     * Stored as given; setPlayState performs no range check.
     */
    private int playState;

    public String getOpenToken() {
        return openToken;
    }

    public String getSongName() {
        return songName;
    }

    public String getNonce() {
        return nonce;
    }

    public void setPlayState(int playState) {
        this.playState = playState;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public void setOpenToken(String openToken) {
        this.openToken = openToken;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public int getPlayState() {
        return playState;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }
}
