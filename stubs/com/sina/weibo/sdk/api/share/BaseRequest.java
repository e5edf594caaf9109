/*
 * Stand-in for the Sina Weibo share SDK (not served): only the members the app calls.
 */
package com.sina.weibo.sdk.api.share;

public abstract class BaseRequest {
    public String transaction;
}
