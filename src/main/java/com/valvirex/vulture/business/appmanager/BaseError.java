package com.valvirex.vulture.business.appmanager;

/**
 * Error of an app manager API call: code is the HTTP status (NetError) or the body's retcode
 * (BusinessError). Unchecked, so ApiAction1 can throw it from call().
 */
public class BaseError extends RuntimeException {

    public final int code;

    public BaseError(int code, String message) {
        super(message);
        this.code = code;
    }
}
