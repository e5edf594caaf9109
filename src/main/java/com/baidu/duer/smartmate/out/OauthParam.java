/*
 * Holds the parameters of an OAuth login request as a serializable bean. Callers fill it through
 * the setters, and the login code reads it back through the getters. isParamEmpty lets a caller
 * reject a request that lacks a client id or a redirect address before starting it.
 */
package com.baidu.duer.smartmate.out;

import android.text.TextUtils;

import com.baidu.duer.smartmate.base.NotProguard;

import java.io.Serializable;

@NotProguard
public class OauthParam implements Serializable {

    /**
     * Stays 1 unless setConfirmLogin is called; forceLogin likewise stays 0.
     */
    private int confirmLogin = 1;
    private int forceLogin = 0;
    private String clientId;
    private String loginType;
    private String redirectUri;
    private String scope;
    private String state;

    public String getClientId() {
        return clientId;
    }

    public int getConfirmLogin() {
        return confirmLogin;
    }

    public int getForceLogin() {
        return forceLogin;
    }

    public String getLoginType() {
        return loginType;
    }

    public String getRedirectUri() {
        return redirectUri;
    }

    public String getScope() {
        return scope;
    }

    public String getState() {
        return state;
    }

    /**
     * 参数是否为空
     *
     * @return 当
     * {@link #clientId}, {@link #redirectUri}中任何一个参数为空时, 返回true; 否则返回false
     */
    public boolean isParamEmpty() {
        // TextUtils.isEmpty counts both null and "" as empty, so a clientId of "" returns true
        // even when redirectUri is set; scope, state and loginType are never checked.
        return TextUtils.isEmpty(clientId)
                || TextUtils.isEmpty(redirectUri);
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }


    public void setConfirmLogin(int confirmLogin) {
        this.confirmLogin = confirmLogin;
    }

    public void setForceLogin(int forceLogin) {
        this.forceLogin = forceLogin;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }


    /**
     * 设置 oauth2认证成功跳转地址
     *
     * @param redirectUri
     */
    public void setRedirectUri(String redirectUri) {
        this.redirectUri = redirectUri;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public void setState(String state) {
        this.state = state;
    }

}
