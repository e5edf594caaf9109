/*
 * Holds two static entries, each built from bytes that one static call returns.
 */
package com.google.android.gms.common;

final class kd {
    static final gt[] a = {new ko(gt.a("")), new jo(gt.a(""))};
}
