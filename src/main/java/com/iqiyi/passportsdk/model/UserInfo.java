package com.iqiyi.passportsdk.model;

/**
 * The logged-in user's info as the server returns it; stored as JSON by PassportFacade.
 */
public class UserInfo {
    public String renewToken;
    public String redirectUrl;
}
