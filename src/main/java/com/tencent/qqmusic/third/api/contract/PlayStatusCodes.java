/*
 * Defines status codes 0 to 3 and 100 to 103. Names give the decimal values, so CODE_100 is 0x64
 * and CODE_103 is 0x67.
 */
package com.tencent.qqmusic.third.api.contract;

public class PlayStatusCodes {
    public static final int CODE_0 = 0x0;
    public static final int CODE_1 = 0x1;
    public static final int CODE_2 = 0x2;
    public static final int CODE_3 = 0x3;
    public static final int CODE_100 = 0x64;
    public static final int CODE_101 = 0x65;
    public static final int CODE_102 = 0x66;
    public static final int CODE_103 = 0x67;
}
