/*
 * A two-entry static array whose entries each wrap bytes from one static call.
 */
package com.google.android.gms.common;

final class ki {
    static final gt[] a = {new ec(gt.a("")), new eo(gt.a(""))};
}
