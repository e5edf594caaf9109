/*
 * Holds a static array of exactly two gt entries, a cb and an ix, each built from gt.a output when
 * the class initializes.
 */
package com.google.android.gms.common;

final class t {
    static final gt[] a = {new cb(gt.a("")), new ix(gt.a(""))};
}
