/*
 * Mutable holder for an open id, an open token and a long expiry time. Each setter stores its
 * value unchanged, and unset fields keep Java defaults: null, or 0 for expireTime.
 */
package com.tencent.qqmusic.third.api.contract;

public class AuthInfo {
    private String openId;
    private String openToken;
    private long expireTime;

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setOpenToken(String openToken) {
        this.openToken = openToken;
    }

    public String getOpenToken() {
        return openToken;
    }
}
