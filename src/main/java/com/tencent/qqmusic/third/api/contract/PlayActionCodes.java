/*
 * Numbers the play action codes consecutively from 0 to 12. Each constant's name gives the decimal
 * value of its hex literal, so CODE_10 is 0xa and CODE_12 is 0xc.
 */
package com.tencent.qqmusic.third.api.contract;

public class PlayActionCodes {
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
    public static final int CODE_12 = 0xc;
}
