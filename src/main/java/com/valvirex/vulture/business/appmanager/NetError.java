/*
 * Error for a non-2xx HTTP response; it carries the status code and message.
 */
package com.valvirex.vulture.business.appmanager;

public class NetError extends BaseError {
    public NetError(int code, String message) {
        super(code, message);
    }
}
