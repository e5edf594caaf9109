/*
 * Plain holder that gathers one authentication request's identifying, signing and login fields,
 * plus a nested Credential.
 */
package com.iqiyi.passportsdk.model;

public class AuthRequest {
    public String deviceId;
    public String nonce;
    public String requestId;
    public String signature;
    public String phone;
    public String captcha;
    public String password;
    public String sessionId;
    public String ticket;
    public Credential credential;
}
