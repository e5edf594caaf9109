/*
 * Three int request-type constants, 0, 1 and 2, as interface fields.
 */
package com.tencent.qqmusic.third.api.contract;

public interface RequestTypes {
    int REQUEST_1 = 0x1;

    int REQUEST_2 = 0x2;

    int REQUEST_0 = 0x0;
}
