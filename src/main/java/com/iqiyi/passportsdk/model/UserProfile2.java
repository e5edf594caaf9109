/*
 * Plain holder for a user's id, avatar, VIP and verification state, and contact details.
 */
package com.iqiyi.passportsdk.model;

public class UserProfile2 {
    public String uid;
    public String avatarUrl;
    public boolean isVip;
    public long expireTime;
    public boolean isVerified;
    public String email;
    public String phone;
}
