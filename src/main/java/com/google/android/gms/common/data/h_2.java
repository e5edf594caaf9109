/*
 * Holds four int constants; its private constructor blocks instantiation from outside.
 */
package com.google.android.gms.common.data;

public final class h_2 {
    public static final int a = 5;
    public static final int b = 7;
    public static final int c = 4;
    public static final int d = 6;
    
    private h_2() {
    }
}
