/*
 * Holds a token string with a TimeRange named session.
 */
package com.iqiyi.passportsdk.request2;

import com.iqiyi.passportsdk.model.TimeRange;

public class TokenHolder {
    public String token;
    public TimeRange session;

}
