/*
 * Names four integer status codes, zero to three, as interface constants.
 */
package com.valvirex.vulture.constants;

public interface StatusCodes {

    int STATUS_NONE = 0;

    int STATUS_ONE = 1;

    int STATUS_TWO = 2;

    int STATUS_THREE = 3;

}
