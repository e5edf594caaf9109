/*
 * Declares two int connection-state constants, 0 and 1, as interface fields.
 */
package com.tencent.qqmusic.third.api.contract;

public interface ConnectionStates {
    int STATE_1 = 1;
    int STATE_0 = 0;
}
