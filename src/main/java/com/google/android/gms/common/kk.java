/*
 * Two static entries, each created from bytes that one static call returns.
 */
package com.google.android.gms.common;

final class kk {
    static final gt[] a = {new ke(gt.a("")), new jk(gt.a(""))};
}
