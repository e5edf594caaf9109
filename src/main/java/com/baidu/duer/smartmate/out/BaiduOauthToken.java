package com.baidu.duer.smartmate.out;

import com.baidu.duer.smartmate.base.NotProguard;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A Baidu OAuth token as the oauth server returns it.
 */
@NotProguard
public class BaiduOauthToken implements Serializable {

    @SerializedName(value = "access_token", alternate = "accessToken")
    private String accessToken;
    @SerializedName(value = "expires_in", alternate = "expiresIn")
    private Integer expiresIn;
    private String extra;
    @SerializedName(value = "refresh_token", alternate = "refreshToken")
    private String refreshToken;
    private String scope;
    @SerializedName(value = "session_key", alternate = "sessionKey")
    private String sessionKey;
    @SerializedName(value = "session_secret", alternate = "sessionSecret")
    private String sessionSecret;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public Integer getExpiresIn() {
        return expiresIn;
    }

    public void setExpiresIn(Integer expiresIn) {
        this.expiresIn = expiresIn;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public String getSessionSecret() {
        return sessionSecret;
    }

    public void setSessionSecret(String sessionSecret) {
        this.sessionSecret = sessionSecret;
    }
}
