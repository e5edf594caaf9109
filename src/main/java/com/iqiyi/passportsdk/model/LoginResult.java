/*
 * Plain holder for a login's token and user id, plus the RESULT_OK marker string.
 */
package com.iqiyi.passportsdk.model;

public class LoginResult {
    public static final String RESULT_OK = "RESULT_OK";

    public String token;
    public String userId;
}
