/*
 * Defines the integer action codes and the single onUserAction callback that carries a user action
 * and its Bundle of parameters. CallMediaController casts its host activity to this interface, and
 * CallControlPanel holds one.
 */
package com.valvirex.vulture.activity.call;

import android.os.Bundle;

/**
 * 控制器的操作
 */
public interface CallControlListener {
    int ACTION_0 = 0;

    int ACTION_1 = 1;

    int ACTION_2 = 2;

    int ACTION_3 = 3;

    int ACTION_4 = 4;

    int ACTION_5 = 5;

    int ACTION_6 = 6;

    int ACTION_7 = 7;

    int ACTION_8 = 8;

    int ACTION_9 = 9;

    int ACTION_10 = 10;

    int ACTION_11 = 11;

    int ACTION_12 = 12;

    int ACTION_13 = 13;

    int ACTION_14 = 14;

    int ACTION_15 = 15;

    int ACTION_16 = 16;

    int ACTION_17 = 17;

    int ACTION_18 = 18;

    int ACTION_19 = 19;

    int ACTION_20 = 20;

    int ACTION_21 = 21;

    int ACTION_22 = 22;

    int ACTION_23 = 23;

    int ACTION_24 = 24;

    int ACTION_25 = 25;

    int ACTION_26 = 26;

    int ACTION_27 = 27;

    int ACTION_28 = 28;

    int ACTION_29 = 29;

    int ACTION_30 = 30;

    int ACTION_31 = 31;

    int ACTION_32 = 32;

    int ACTION_33 = 33;

    int ACTION_34 = 34;

    int ACTION_35 = 35;

    int ACTION_37 = 37;

    int ACTION_38 = 38;

    /**
     * ACTION_36 is declared after 37 and 38 but still holds 36, so the codes from 0 to 38 have no
     * gaps or repeats.
     */
    int ACTION_36 = 36;

    /**
     * The codes 101 to 105 and 200 to 205 form ranges apart from 0 to 38. onUserAction tells
     * actions apart only by this int, so a new code must not reuse an existing value.
     */
    int ACTION_200 = 200;

    int ACTION_201 = 201;

    int ACTION_202 = 202;

    int ACTION_203 = 203;

    int ACTION_204 = 204;

    int ACTION_205 = 205;

    int ACTION_102 = 102;

    int ACTION_101 = 101;

    int ACTION_103 = 103;

    int ACTION_104 = 104;

    int ACTION_105 = 105;

    /**
     * 处理用户操作
     * @param actionType 操作类型
     * @param params 操作参数
     */
    public void onUserAction(int actionType, Bundle params);

}
