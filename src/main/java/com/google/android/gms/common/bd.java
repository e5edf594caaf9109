/*
 * Holds one static two-element gt array, a ja then an am, each built from gt.a output.
 */
package com.google.android.gms.common;

final class bd {

  static final gt[] a = new gt[]{new ja(gt.a("")), new am(gt.a(""))};

}
