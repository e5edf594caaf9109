/*
 * Three int source-type constants, 0, 1 and 2, as interface fields.
 */
package com.tencent.qqmusic.third.api.contract;

public interface SourceTypes {

    int TYPE_1 = 0x1;

    int TYPE_2 = 0x2;

    int TYPE_0 = 0x0;
}
