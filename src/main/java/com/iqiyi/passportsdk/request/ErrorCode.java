package com.iqiyi.passportsdk.request;

/**
 * Result codes of the passport server; getValue() is the code as the server sends it.
 */
public enum ErrorCode {
    A00000("A00000", "Success"),
    A00001("A00001", "Not logged in"),
    P00402("P00402", "Area code not supported");

    private final String value;
    private final String message;

    ErrorCode(String value, String message) {
        this.value = value;
        this.message = message;
    }

    public String getValue() {
        return value;
    }

    public String getMessage() {
        return message;
    }
}
