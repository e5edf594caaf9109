/*
 * Plain holder for one session's token and expiry, plus the user's display data and status.
 */
package com.iqiyi.passportsdk.model;

public class SessionInfo {
    public String uid;
    public String token;
    public long expireTime;
    public String userName;
    public String avatarUrl;
    public boolean isVip;
    public boolean isVerified;
}
