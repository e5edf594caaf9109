/*
 * Holds an EmptyHolder reference and two int mode constants, 0 and 1.
 */
package com.tencent.qqmusic.third.api.contract;

public final class ModeHolder {

    final EmptyHolder owner;

    public ModeHolder(EmptyHolder owner) {
        this.owner = owner;
    }

    public static final int VALUE_0 = 0x0;

    public static final int VALUE_1 = 0x1;
}
