/*
 * A fixed, static pair of entries, each made from bytes that one static call returns.
 */
package com.google.android.gms.common;

final class kc {
    static final gt[] a = {new bv(gt.a("")), new hb(gt.a(""))};
}
