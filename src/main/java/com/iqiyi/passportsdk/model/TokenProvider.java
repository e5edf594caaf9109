/*
 * Contract for a synchronous source of one token string.
 */
package com.iqiyi.passportsdk.model;

public interface TokenProvider {
    String getToken();
}
