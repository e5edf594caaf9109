/*
 * Converts between boolean and int: true becomes 1, false 0, and every nonzero int counts as true.
 */
package com.valvirex.json;

public class BooleanIntHelper {
    public final static int VALUE_FALSE = 0;
    public final static int VALUE_TRUE = 1;

    public final static boolean toBoolean(int value) {
        return value != 0;
    }

    public final static int toInt(boolean value) {
        return value ? VALUE_TRUE : VALUE_FALSE;
    }
}
