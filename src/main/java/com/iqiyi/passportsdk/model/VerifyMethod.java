/*
 * Enumerates verification methods with fixed integer codes that have gaps; fromTypeName maps a
 * code back to its constant by linear search.
 */
package com.iqiyi.passportsdk.model;

public enum VerifyMethod {
    smsdown(1),
    smsdown2f(2),
    slide(3),
    smsup(4),
    block(8),
    onekey(10);

    private int value;
    VerifyMethod(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static VerifyMethod fromTypeName(int type) {
        for (VerifyMethod method : values()) {
            if (method.getValue() == type) {
                return method;
            }
        }
        // An unknown code such as 5 returns null, so callers must check the result.
        return null;
    }

    /**
     * Mutable state on an enum constant is shared by every user of that constant.
     */
    private RequestParams params;


    public RequestParams getParams() {
        return params;
    }

    public void setParams(RequestParams params) {
        this.params = params;
    }
}
