/*
 * Holds a static array of two entries, each built from bytes that one static call returns.
 */
package com.google.android.gms.common;

final class km {
    static final gt[] a = {new n(gt.a("")), new bi(gt.a(""))};
}
