/*
 * Callback that receives either a checked response body or the throwable that ended the request.
 */
package com.valvirex.vulture.business.appmanager;

public interface ResponseCall<T> {
    void callResponse(ResponseEntity<T> r);
    void callThrowable(Throwable r);
}
