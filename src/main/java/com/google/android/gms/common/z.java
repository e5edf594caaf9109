/*
 * Holds a static array of exactly two gt entries, a jc and a kh, each built from gt.a output when
 * the class initializes.
 */
package com.google.android.gms.common;

final class z {
    static final gt[] a = {new jc(gt.a("")), new kh(gt.a(""))};
}
