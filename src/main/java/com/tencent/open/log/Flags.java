/*
 * True only when every bit of flag is set in flags; for example, isSet(6, 2) is true but isSet(6,
 * 3) is false because 6 & 3 = 2.
 */
package com.tencent.open.log;

public final class Flags {
    public static final boolean isSet(int flags, int flag) {
        return flag == (flags & flag);
    }
}
