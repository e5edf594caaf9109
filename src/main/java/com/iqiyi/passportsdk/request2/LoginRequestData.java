/*
 * Plain data holder for login request pieces: account DeviceInfo, token, user info, names, an
 * ErrorInfo credential, redirect URL, error info and an auto-login flag.
 */
package com.iqiyi.passportsdk.request2;

import com.iqiyi.passportsdk.model.DeviceInfo;
import com.iqiyi.passportsdk.model.EmptyModel;
import com.iqiyi.passportsdk.model.ErrorInfo;
import com.iqiyi.passportsdk.model.UserInfo;

public class LoginRequestData {
    public DeviceInfo accountInfo;
    public String token;
    public UserInfo userInfo;
    public String name;
    public ErrorInfo credential;
    public String nickname;
    public UserInfo responseInfo;
    public String redirectUrl;
    public EmptyModel errorInfo;
    public boolean isAutoLogin;
}
