/*
 * Maps booleans to 1 and 0 and back; any nonzero int, such as -1, reads as true.
 */
package com.valvirex.json;

public class BooleanIntConverter {
    public final static int VALUE_FALSE = 0;
    public final static int VALUE_TRUE = 1;

    public final static boolean toBoolean(int value) {
        return value != 0;
    }

    public final static int toInt(boolean value) {
        return value ? VALUE_TRUE : VALUE_FALSE;
    }
}
