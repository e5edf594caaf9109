/*
 * Maps a fixed set of named HTTP statuses to their numeric codes, returned by code(). There is no
 * lookup from a number back to a constant, so other codes have no constant here.
 */
package com.valvirex.android.rest.model;

/**
 * Enumeration used to describe the type of HTTP status.
 *
 */
public enum HttpStatus {
    SUCCESS_OK(200),
    SUCCESS_CREATED(201),
    CLIENT_ERROR_BAD_REQUEST(400),
    CLIENT_ERROR_UNAUTHORIZED(401),
    CLIENT_ERROR_PAYMENT_REQUIRED(402),
    CLIENT_ERROR_FORBIDDEN(403),
    CLIENT_ERROR_NOT_FOUND(404),
    CLIENT_ERROR_CONFLICT(409),
    SERVER_ERROR_INTERNAL(500),
    SERVER_ERROR_NOT_IMPLEMENTED(501);

    private int code;

    private HttpStatus(int code) {
        this.code = code;
    }

    public int code() {
        return this.code;
    }

}
