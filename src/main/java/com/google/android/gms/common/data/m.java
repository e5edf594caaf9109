/*
 * A single int constant; the private constructor blocks outside instantiation.
 */
package com.google.android.gms.common.data;

public final class m {
    public static final int a = 0;
    
    private m() {
    }
}
