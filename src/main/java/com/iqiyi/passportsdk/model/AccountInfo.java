/*
 * Plain data holder for one account's identity, display data, VIP state and verification state.
 */
package com.iqiyi.passportsdk.model;

public class AccountInfo {
    public String uid;
    public String nickname;
    public Profile profile;
    public String avatarUrl;
    public boolean isVip;
    public long expireTime;
    public boolean isVerified;
}
