/*
 * Plain holder for a token, its refresh token and its expiry.
 */
package com.iqiyi.passportsdk.model;

public class TokenInfo {
    public String token;
    public String refreshToken;
    public long expireTime;
}
