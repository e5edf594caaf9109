/*
 * Three int constants; the private constructor blocks outside instantiation.
 */
package com.google.android.gms.common.data;

public final class p {
    public static final int a = 1;
    public static final int b = 0;
    public static final int c = 2;
    
    private p() {
    }
}
