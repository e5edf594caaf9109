/*
 * Plain holder pairing a token string with a verified flag.
 */
package com.iqiyi.passportsdk.request2;

public class VerificationResult {
    public String token;
    public boolean isVerified;
}
