/*
 * Request parameter bean with chained setters that each return this. toMap delegates to
 * BeanMapper, and toQueryString joins that map into key=value pairs separated by ampersands.
 */
package com.iqiyi.passportsdk.model;

import com.iqiyi.passportsdk.util.BeanMapper;

import java.util.Map;

public class RequestParams {
    public String authCode;
    public String uid;
    public String token;
    public String version;
    public String appId;
    public String sign;
    public String cookie;
    public String timestamp;
    public String nonce;

    public Map<String, String> toMap() {
        return BeanMapper.toMap(this);
    }

    public RequestParams setToken(String token) {
        this.token = token;
        return this;
    }

    public RequestParams setTimestamp(String timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    public RequestParams setNonce(String nonce) {
        this.nonce = nonce;
        return this;
    }

    public RequestParams setUid(String uid) {
        this.uid = uid;
        return this;
    }

    public RequestParams setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public RequestParams setSign(String sign) {
        this.sign = sign;
        return this;
    }

    public RequestParams setCookie(String cookie) {
        this.cookie = cookie;
        return this;
    }

    public RequestParams setVersion(String version) {
        this.version=version;
        return this;
    }

    public String toQueryString() {
        Map<String, String> kvMap = toMap();
        // A null or empty map gives an empty string, so nothing is appended.
        if (kvMap == null || kvMap.isEmpty())
            return "";
        // Values are appended as they are, without URL encoding, in the map's iteration order.
        StringBuffer query = new StringBuffer();
        for (String key : kvMap.keySet()) {
            // Every pair, including the last, is followed by an ampersand, and the step below
            // removes the final one.
            query.append(key).append("=").append(kvMap.get(key)).append("&");
        }
        // Drops the trailing ampersand; for example, uid=1&token=a& becomes uid=1&token=a.
        if (query.length() > 1) {
            query.deleteCharAt(query.length() - 1);
        }
        return query.toString();
    }

    public RequestParams setAuthCode(String authCode) {
        this.authCode = authCode;
        return this;
    }
}
