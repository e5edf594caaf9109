/*
 * A static table of two entries, each built from bytes that one static call returns.
 */
package com.google.android.gms.common;

final class jy {
    static final gt[] a = {new hk(gt.a("")), new fy(gt.a(""))};
}
