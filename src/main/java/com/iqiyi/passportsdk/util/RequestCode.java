/*
 * Two request codes, 2000 and 2001, each exposed as an int through code().
 */
package com.iqiyi.passportsdk.util;

public enum RequestCode {
    REQUEST_CODE_ALL(2000),
    REQUEST_CODE_EXTERNAL(2001);

    private int code;

    RequestCode(int code) {
        this.code = code;
    }

    public int code() {
        return code;
    }
}
