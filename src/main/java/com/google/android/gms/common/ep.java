/*
 * Holds a shared two-element gt array that is built once when the class loads.
 */
package com.google.android.gms.common;

final class ep {
    static final gt[] a = new gt[]{new fq(gt.a("")), new ez(gt.a(""))};
}
