/*
 * Lists result codes in three bands: 0 to 11, 100 to 109 and 200 to 205. Each name carries the
 * decimal value of its hex literal, and the values between bands are not assigned here.
 */
package com.tencent.qqmusic.third.api.contract;

public class ResultCodes {
    public static final int CODE_0 = 0x0;
    public static final int CODE_1 = 0x1;
    public static final int CODE_2 = 0x2;
    public static final int CODE_3 = 0x3;
    public static final int CODE_4 = 0x4;
    public static final int CODE_5 = 0x5;
    public static final int CODE_6 = 0x6;
    public static final int CODE_7 = 0x7;
    public static final int CODE_8 = 0x8;
    public static final int CODE_9 = 0x9;
    public static final int CODE_10 = 0xa;
    public static final int CODE_11 = 0xb;
    /**
     * The second band starts at 0x64, which is 100, and runs to 0x6d, which is 109.
     */
    public static final int CODE_100 = 0x64;
    public static final int CODE_101 = 0x65;
    public static final int CODE_102 = 0x66;
    public static final int CODE_103 = 0x67;
    public static final int CODE_104 = 0x68;
    public static final int CODE_105 = 0x69;
    public static final int CODE_106 = 0x6a;
    public static final int CODE_107 = 0x6b;
    public static final int CODE_108 = 0x6c;
    public static final int CODE_109 = 0x6d;
    /**
     * The third band starts at 0xc8, which is 200, and ends at 0xcd, which is 205.
     */
    public static final int CODE_200 = 0xc8;
    public static final int CODE_201 = 0xc9;
    public static final int CODE_202 = 0xca;
    public static final int CODE_203 = 0xcb;
    public static final int CODE_204 = 0xcc;
    public static final int CODE_205 = 0xcd;
}
