/*
 * Holds two int constants, a = 0 and b = 1; the private constructor blocks instances.
 */
package com.google.android.gms.common.data;

public final class c_3 {
    public static final int b = 1;
    public static final int a = 0;
    
    private c_3() {
    }
}
