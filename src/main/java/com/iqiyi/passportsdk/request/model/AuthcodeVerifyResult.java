package com.iqiyi.passportsdk.request.model;

/**
 * Plain holder filled from the server response.
 */
public class AuthcodeVerifyResult {
}
