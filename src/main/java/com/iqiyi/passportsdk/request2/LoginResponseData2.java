/*
 * Plain data holder for a login response with no behavior. It carries a status code and error
 * message, user identifiers and profile fields, session, token and refresh token with an expiry
 * string, an error count, login and register times, and an AuthRequest page info.
 */
package com.iqiyi.passportsdk.request2;

import com.iqiyi.passportsdk.model.AuthRequest;
import com.iqiyi.passportsdk.model.EmptyModel;
import com.iqiyi.passportsdk.model.UserInfo;

public class LoginResponseData2 {
    public String errorMessage;
    public String redirectUrl;
    public String userKey;
    public int statusCode;
    public UserInfo userInfo;
    public String sessionId;
    public String token;
    public String expireTime;
    public String username;
    public String deviceId;
    public String nickname;
    public String avatarUrl;
    public EmptyModel authInfo;
    public String email;
    public String phone;
    public int errorCount;
    public String region;
    public String lastLoginTime;
    public String registerTime;
    public AuthRequest pageInfo;
    public String uid;
    public String refreshToken;
}
